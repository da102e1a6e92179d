/*
 * Supplies the SDK's ScanProcessor to Dagger by giving the provided Context to
 * provideScanProcessor on the module's INSTANCE whenever get() is called.
 */
package com.calvelio.oneclick.common.geniusscan.hilt;

import android.content.Context;

import com.geniusscansdk.core.ScanProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideScanProcessorFactory implements Factory<ScanProcessor> {
  /**
   * Holds only the provider, so no Context is obtained until get() runs.
   */
  private final Provider<Context> applicationContextProvider;

  public GeniusscanModule_ProvideScanProcessorFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ScanProcessor get() {
    // The Context is looked up and the module method is invoked on every call, so this factory
    // keeps no ScanProcessor between calls.
    return provideScanProcessor(applicationContextProvider.get());
  }

  public static GeniusscanModule_ProvideScanProcessorFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideScanProcessorFactory(applicationContextProvider);
  }

  public static ScanProcessor provideScanProcessor(Context applicationContext) {
    // A null result from the module method becomes a NullPointerException here rather than an
    // injected null.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideScanProcessor(applicationContext));
  }
}
