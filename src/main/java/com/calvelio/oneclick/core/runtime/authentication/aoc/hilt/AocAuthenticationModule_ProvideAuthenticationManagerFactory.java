/*
 * Supplies the AocAuthenticationManager by asking AocAuthenticationModule.INSTANCE to build it
 * from an AocAuthManagerFactory. get() resolves the single Provider and forwards it to the static
 * provideAuthenticationManager, which throws if the module returns null. The manager produced here
 * is the input that the token-provider factory in this package needs.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.hilt;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthManagerFactory;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AocAuthenticationModule_ProvideAuthenticationManagerFactory implements Factory<AocAuthenticationManager> {
  private final Provider<AocAuthManagerFactory> authManagerFactoryProvider;

  public AocAuthenticationModule_ProvideAuthenticationManagerFactory(
      Provider<AocAuthManagerFactory> authManagerFactoryProvider) {
    this.authManagerFactoryProvider = authManagerFactoryProvider;
  }

  @Override
  public AocAuthenticationManager get() {
    // The AocAuthManagerFactory is resolved anew on each get() call, and no resulting manager is
    // cached in this class.
    return provideAuthenticationManager(authManagerFactoryProvider.get());
  }

  public static AocAuthenticationModule_ProvideAuthenticationManagerFactory create(
      Provider<AocAuthManagerFactory> authManagerFactoryProvider) {
    return new AocAuthenticationModule_ProvideAuthenticationManagerFactory(authManagerFactoryProvider);
  }

  public static AocAuthenticationManager provideAuthenticationManager(
      AocAuthManagerFactory authManagerFactory) {
    return Preconditions.checkNotNullFromProvides(AocAuthenticationModule.INSTANCE.provideAuthenticationManager(authManagerFactory));
  }
}
