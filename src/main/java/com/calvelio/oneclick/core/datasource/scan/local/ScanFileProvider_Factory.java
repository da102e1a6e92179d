/*
 * Constructs ScanFileProvider directly from an application Context. This is a second creation path
 * beside the module-based factory, and which one the dependency graph uses is decided outside
 * these classes.
 */
package com.calvelio.oneclick.core.datasource.scan.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanFileProvider_Factory implements Factory<ScanFileProvider> {
  private final Provider<Context> applicationContextProvider;

  public ScanFileProvider_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ScanFileProvider get() {
    return newInstance(applicationContextProvider.get());
  }

  public static ScanFileProvider_Factory create(
      Provider<Context> applicationContextProvider) {
    return new ScanFileProvider_Factory(applicationContextProvider);
  }

  public static ScanFileProvider newInstance(Context applicationContext) {
    // Creates a new object per call and passes the Context straight through.
    return new ScanFileProvider(applicationContext);
  }
}
