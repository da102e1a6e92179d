/*
 * Supplies AocStandardAuthStorage from a single SecureStorage by calling
 * AocAuthenticationModule.INSTANCE.provideStandardAuthStorage. get() resolves the Provider and
 * forwards it to the static provideStandardAuthStorage, whose null check turns a null module
 * result into a NullPointerException. It draws on the same SecureStorage type as the
 * identity-storage factory.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.hilt;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthStorage;
import com.calvelio.oneclick.libraries.security.SecureStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AocAuthenticationModule_ProvideStandardAuthStorageFactory implements Factory<AocStandardAuthStorage> {
  private final Provider<SecureStorage> secureStorageProvider;

  public AocAuthenticationModule_ProvideStandardAuthStorageFactory(
      Provider<SecureStorage> secureStorageProvider) {
    this.secureStorageProvider = secureStorageProvider;
  }

  @Override
  public AocStandardAuthStorage get() {
    // Nothing is cached: every get() call re-resolves the SecureStorage Provider and asks the
    // module again.
    return provideStandardAuthStorage(secureStorageProvider.get());
  }

  public static AocAuthenticationModule_ProvideStandardAuthStorageFactory create(
      Provider<SecureStorage> secureStorageProvider) {
    return new AocAuthenticationModule_ProvideStandardAuthStorageFactory(secureStorageProvider);
  }

  public static AocStandardAuthStorage provideStandardAuthStorage(SecureStorage secureStorage) {
    return Preconditions.checkNotNullFromProvides(AocAuthenticationModule.INSTANCE.provideStandardAuthStorage(secureStorage));
  }
}
