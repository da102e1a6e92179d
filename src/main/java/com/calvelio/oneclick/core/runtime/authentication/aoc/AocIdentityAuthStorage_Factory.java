/*
 * Produces AocIdentityAuthStorage objects backed by a SecureStorage and a TokenStorage. The two
 * providers are stored at construction and resolved only inside get(). Each call yields a new
 * storage object that wraps whatever instances the providers return. newInstance offers the same
 * construction to callers that already hold both dependencies.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc;

import com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage;
import com.calvelio.oneclick.libraries.security.SecureStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocIdentityAuthStorage_Factory implements Factory<AocIdentityAuthStorage> {
  private final Provider<SecureStorage> localStorageProvider;

  private final Provider<TokenStorage> tokenStorageProvider;

  public AocIdentityAuthStorage_Factory(Provider<SecureStorage> localStorageProvider,
      Provider<TokenStorage> tokenStorageProvider) {
    this.localStorageProvider = localStorageProvider;
    this.tokenStorageProvider = tokenStorageProvider;
  }

  @Override
  public AocIdentityAuthStorage get() {
    // The SecureStorage is requested before the TokenStorage, matching the constructor's parameter
    // order.
    return newInstance(localStorageProvider.get(), tokenStorageProvider.get());
  }

  public static AocIdentityAuthStorage_Factory create(Provider<SecureStorage> localStorageProvider,
      Provider<TokenStorage> tokenStorageProvider) {
    return new AocIdentityAuthStorage_Factory(localStorageProvider, tokenStorageProvider);
  }

  public static AocIdentityAuthStorage newInstance(SecureStorage localStorage,
      TokenStorage tokenStorage) {
    return new AocIdentityAuthStorage(localStorage, tokenStorage);
  }
}
