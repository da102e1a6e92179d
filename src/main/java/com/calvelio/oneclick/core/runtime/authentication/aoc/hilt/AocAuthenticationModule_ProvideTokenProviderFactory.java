/*
 * Exposes the AocAuthenticationManager as a TokenProvider by passing it to
 * AocAuthenticationModule.INSTANCE.provideTokenProvider. get() resolves the manager Provider,
 * whose own binding depends on the authentication-manager factory, and forwards the manager to the
 * static provideTokenProvider.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.hilt;

import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AocAuthenticationModule_ProvideTokenProviderFactory implements Factory<TokenProvider> {
  private final Provider<AocAuthenticationManager> authManagerProvider;

  public AocAuthenticationModule_ProvideTokenProviderFactory(
      Provider<AocAuthenticationManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public TokenProvider get() {
    return provideTokenProvider(authManagerProvider.get());
  }

  public static AocAuthenticationModule_ProvideTokenProviderFactory create(
      Provider<AocAuthenticationManager> authManagerProvider) {
    return new AocAuthenticationModule_ProvideTokenProviderFactory(authManagerProvider);
  }

  public static TokenProvider provideTokenProvider(AocAuthenticationManager authManager) {
    // Throws a NullPointerException if the module returns null, so code that asks for a
    // TokenProvider never receives null.
    return Preconditions.checkNotNullFromProvides(AocAuthenticationModule.INSTANCE.provideTokenProvider(authManager));
  }
}
