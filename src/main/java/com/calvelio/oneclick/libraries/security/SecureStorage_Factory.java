/*
 * Builds a SecureStorage from an application Context and a CoroutineDispatcher, each taken from
 * its Provider when get() runs rather than when the factory is created.
 */
package com.calvelio.oneclick.libraries.security;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SecureStorage_Factory implements Factory<SecureStorage> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> coroutineContextProvider;

  public SecureStorage_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> coroutineContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public SecureStorage get() {
    // Both providers are queried on every call, and newInstance always constructs a new
    // SecureStorage, passing the context first and the dispatcher second.
    return newInstance(applicationContextProvider.get(), coroutineContextProvider.get());
  }

  public static SecureStorage_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> coroutineContextProvider) {
    return new SecureStorage_Factory(applicationContextProvider, coroutineContextProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold both values.
   */
  public static SecureStorage newInstance(Context applicationContext,
      CoroutineDispatcher coroutineContext) {
    return new SecureStorage(applicationContext, coroutineContext);
  }
}
