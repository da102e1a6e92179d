/*
 * Builds the GeniusscanSdk object for injection from an application Context. get() asks the
 * Context provider, then routes through provideGeniusscanSdk, which calls
 * GeniusscanModule.INSTANCE and fails with an exception instead of passing on a null SDK.
 */
package com.calvelio.oneclick.commons.geniusscan.hilt;

import android.content.Context;

import com.calvelio.oneclick.commons.geniusscan.GeniusscanSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideGeniusscanSdkFactory implements Factory<GeniusscanSdk> {
  private final Provider<Context> applicationContextProvider;

  public GeniusscanModule_ProvideGeniusscanSdkFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public GeniusscanSdk get() {
    return provideGeniusscanSdk(applicationContextProvider.get());
  }

  /**
   * create only wraps the provider; no Context is fetched until get() runs.
   */
  public static GeniusscanModule_ProvideGeniusscanSdkFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideGeniusscanSdkFactory(applicationContextProvider);
  }

  public static GeniusscanSdk provideGeniusscanSdk(Context applicationContext) {
    // A null from the module method throws here instead of returning.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideGeniusscanSdk(applicationContext));
  }
}
