/*
 * Builds GeniusscanSdk objects for Dagger from an application Context. create stores the context
 * provider, and get resolves it on each call and passes the value to newInstance, which runs the
 * constructor.
 */
package com.calvelio.oneclick.commons.geniusscan;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeniusscanSdk_Factory implements Factory<GeniusscanSdk> {
  private final Provider<Context> applicationContextProvider;

  public GeniusscanSdk_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public GeniusscanSdk get() {
    // Returns a new GeniusscanSdk on every call; any sharing must come from how this factory is
    // scoped elsewhere.
    return newInstance(applicationContextProvider.get());
  }

  public static GeniusscanSdk_Factory create(Provider<Context> applicationContextProvider) {
    return new GeniusscanSdk_Factory(applicationContextProvider);
  }

  public static GeniusscanSdk newInstance(Context applicationContext) {
    return new GeniusscanSdk(applicationContext);
  }
}
