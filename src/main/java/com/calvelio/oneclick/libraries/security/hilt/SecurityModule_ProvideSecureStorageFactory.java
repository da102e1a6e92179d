/*
 * Supplies SecureStorage through SecurityModule's provide method instead of calling the
 * constructor directly, resolving the Context and dispatcher Providers on each get() and rejecting
 * a null result.
 */
package com.calvelio.oneclick.libraries.security.hilt;

import android.content.Context;

import com.calvelio.oneclick.libraries.security.SecureStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SecurityModule_ProvideSecureStorageFactory implements Factory<SecureStorage> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SecurityModule_ProvideSecureStorageFactory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SecureStorage get() {
    // Each call reads both providers again and invokes the module method again, because this
    // factory caches nothing.
    return provideSecureStorage(applicationContextProvider.get(), dispatcherProvider.get());
  }

  /**
   * create() only stores the providers and resolves nothing until get() is called.
   */
  public static SecurityModule_ProvideSecureStorageFactory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SecurityModule_ProvideSecureStorageFactory(applicationContextProvider, dispatcherProvider);
  }

  public static SecureStorage provideSecureStorage(Context applicationContext,
      CoroutineDispatcher dispatcher) {
    // A null from the module method raises NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(SecurityModule.INSTANCE.provideSecureStorage(applicationContext, dispatcher));
  }
}
