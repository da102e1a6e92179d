/*
 * Builds InternetConnectionProvider objects by constructor injection from a Context supplied
 * through a provider. The Context is fetched when get() runs, not when the factory itself is
 * built, and each call yields a new instance. newInstance skips the provider for callers that
 * already hold a Context.
 */
package com.calvelio.oneclick.core.runtime.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InternetConnectionProvider_Factory implements Factory<InternetConnectionProvider> {
  private final Provider<Context> applicationContextProvider;

  public InternetConnectionProvider_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public InternetConnectionProvider get() {
    return newInstance(applicationContextProvider.get());
  }

  public static InternetConnectionProvider_Factory create(
      Provider<Context> applicationContextProvider) {
    return new InternetConnectionProvider_Factory(applicationContextProvider);
  }

  public static InternetConnectionProvider newInstance(Context applicationContext) {
    return new InternetConnectionProvider(applicationContext);
  }
}
