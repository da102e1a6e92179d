/*
 * Creates TokenStorage directly through its constructor, passing the SecureStorage taken from the
 * provider. No null check is applied because a constructor call cannot return null.
 */
package com.calvelio.oneclick.core.datasource.authentication.local.identity;

import com.calvelio.oneclick.libraries.security.SecureStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenStorage_Factory implements Factory<TokenStorage> {
  private final Provider<SecureStorage> localStorageProvider;

  public TokenStorage_Factory(Provider<SecureStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public TokenStorage get() {
    return newInstance(localStorageProvider.get());
  }

  public static TokenStorage_Factory create(Provider<SecureStorage> localStorageProvider) {
    return new TokenStorage_Factory(localStorageProvider);
  }

  public static TokenStorage newInstance(SecureStorage localStorage) {
    // Each call returns a fresh TokenStorage instance.
    return new TokenStorage(localStorage);
  }
}
