/*
 * Yields a TokenStorage by fetching a SecureStorage from its provider and delegating to
 * IdentityModule's provideTokenStorage. The module method, not a constructor call here, decides
 * how the TokenStorage is built. Its result must pass a non-null check before it is returned.
 */
package com.calvelio.oneclick.core.datasource.authentication.hilt;

import com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage;
import com.calvelio.oneclick.libraries.security.SecureStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IdentityModule_ProvideTokenStorageFactory implements Factory<TokenStorage> {
  private final Provider<SecureStorage> localStorageProvider;

  public IdentityModule_ProvideTokenStorageFactory(Provider<SecureStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public TokenStorage get() {
    // The SecureStorage is resolved again on each call, and no TokenStorage is kept between calls.
    return provideTokenStorage(localStorageProvider.get());
  }

  public static IdentityModule_ProvideTokenStorageFactory create(
      Provider<SecureStorage> localStorageProvider) {
    return new IdentityModule_ProvideTokenStorageFactory(localStorageProvider);
  }

  public static TokenStorage provideTokenStorage(SecureStorage localStorage) {
    return Preconditions.checkNotNullFromProvides(IdentityModule.INSTANCE.provideTokenStorage(localStorage));
  }
}
