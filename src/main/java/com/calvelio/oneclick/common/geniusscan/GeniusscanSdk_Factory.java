/*
 * Builds a GeniusscanSdk for Dagger by calling its constructor with the Context taken from the
 * injected provider, so each get() call produces a new instance.
 */
package com.calvelio.oneclick.common.geniusscan;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeniusscanSdk_Factory implements Factory<GeniusscanSdk> {
  /**
   * Resolved lazily: the Context is fetched on every get(), not when the factory is constructed.
   */
  private final Provider<Context> applicationContextProvider;

  public GeniusscanSdk_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public GeniusscanSdk get() {
    return newInstance(applicationContextProvider.get());
  }

  public static GeniusscanSdk_Factory create(Provider<Context> applicationContextProvider) {
    return new GeniusscanSdk_Factory(applicationContextProvider);
  }

  public static GeniusscanSdk newInstance(Context applicationContext) {
    return new GeniusscanSdk(applicationContext);
  }
}
