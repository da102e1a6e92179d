/*
 * Supplies AocIdentityAuthStorage by combining a SecureStorage and a TokenStorage through
 * AocAuthenticationModule.INSTANCE.provideIdentityAuthStorage. get() resolves both Providers in
 * that order and forwards them to the static provideIdentityAuthStorage. That method throws a
 * NullPointerException if the module returns null. The storage built here is the type taken by
 * both the URL-provider and authenticator factories in this package.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.hilt;

import com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthStorage;
import com.calvelio.oneclick.libraries.security.SecureStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AocAuthenticationModule_ProvideIdentityAuthStorageFactory implements Factory<AocIdentityAuthStorage> {
  /**
   * Typed SecureStorage; it fills the module method's first parameter, localStorage.
   */
  private final Provider<SecureStorage> localStorageProvider;

  private final Provider<TokenStorage> tokenStorageProvider;

  public AocAuthenticationModule_ProvideIdentityAuthStorageFactory(
      Provider<SecureStorage> localStorageProvider,
      Provider<TokenStorage> tokenStorageProvider) {
    this.localStorageProvider = localStorageProvider;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public AocIdentityAuthStorage get() {
    return provideIdentityAuthStorage(localStorageProvider.get(), tokenStorageProvider.get());
  }

  public static AocAuthenticationModule_ProvideIdentityAuthStorageFactory create(
      Provider<SecureStorage> localStorageProvider,
      Provider<TokenStorage> tokenStorageProvider) {
    return new AocAuthenticationModule_ProvideIdentityAuthStorageFactory(localStorageProvider, tokenStorageProvider);
  }

  /**
   * Can be called directly with resolved values; SecureStorage comes first, then TokenStorage,
   * matching the module method's order.
   */
  public static AocIdentityAuthStorage provideIdentityAuthStorage(SecureStorage localStorage,
      TokenStorage tokenStorage) {
    return Preconditions.checkNotNullFromProvides(AocAuthenticationModule.INSTANCE.provideIdentityAuthStorage(localStorage, tokenStorage));
  }
}
