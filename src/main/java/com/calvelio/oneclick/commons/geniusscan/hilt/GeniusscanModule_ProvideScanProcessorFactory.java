/*
 * Makes the SDK ScanProcessor injectable by asking GeniusscanModule for one, built from the
 * application Context, each time get() is called. The static provideScanProcessor does the same
 * work for a caller that already holds a Context and rejects a null result.
 */
package com.calvelio.oneclick.commons.geniusscan.hilt;

import android.content.Context;

import com.geniusscansdk.core.ScanProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideScanProcessorFactory implements Factory<ScanProcessor> {
  private final Provider<Context> applicationContextProvider;

  public GeniusscanModule_ProvideScanProcessorFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ScanProcessor get() {
    // Nothing is cached here; any reuse of one ScanProcessor across calls has to come from the
    // module or from how this factory is scoped.
    return provideScanProcessor(applicationContextProvider.get());
  }

  public static GeniusscanModule_ProvideScanProcessorFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideScanProcessorFactory(applicationContextProvider);
  }

  public static ScanProcessor provideScanProcessor(Context applicationContext) {
    // checkNotNullFromProvides turns a null from the module into an exception.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideScanProcessor(applicationContext));
  }
}
