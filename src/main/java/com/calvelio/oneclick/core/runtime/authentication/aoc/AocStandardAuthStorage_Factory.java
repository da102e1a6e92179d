/*
 * Builds AocStandardAuthStorage around a single SecureStorage obtained from an injected provider.
 * get() resolves it and calls newInstance, which direct callers can use with an existing
 * SecureStorage instead.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc;

import com.calvelio.oneclick.libraries.security.SecureStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocStandardAuthStorage_Factory implements Factory<AocStandardAuthStorage> {
  private final Provider<SecureStorage> localStorageProvider;

  public AocStandardAuthStorage_Factory(Provider<SecureStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public AocStandardAuthStorage get() {
    // Each call wraps the provider's current SecureStorage in a new storage object.
    return newInstance(localStorageProvider.get());
  }

  public static AocStandardAuthStorage_Factory create(
      Provider<SecureStorage> localStorageProvider) {
    return new AocStandardAuthStorage_Factory(localStorageProvider);
  }

  public static AocStandardAuthStorage newInstance(SecureStorage localStorage) {
    return new AocStandardAuthStorage(localStorage);
  }
}
