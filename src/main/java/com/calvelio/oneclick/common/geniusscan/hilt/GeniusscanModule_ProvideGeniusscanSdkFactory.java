/*
 * Supplies a GeniusscanSdk to Dagger by passing the provided Context to provideGeniusscanSdk on
 * the module's INSTANCE, once per get() call.
 */
package com.calvelio.oneclick.common.geniusscan.hilt;

import android.content.Context;

import com.calvelio.oneclick.common.geniusscan.GeniusscanSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideGeniusscanSdkFactory implements Factory<GeniusscanSdk> {
  /**
   * Queried on every get(), so the Context is not captured when the factory is built.
   */
  private final Provider<Context> applicationContextProvider;

  public GeniusscanModule_ProvideGeniusscanSdkFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public GeniusscanSdk get() {
    return provideGeniusscanSdk(applicationContextProvider.get());
  }

  public static GeniusscanModule_ProvideGeniusscanSdkFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideGeniusscanSdkFactory(applicationContextProvider);
  }

  public static GeniusscanSdk provideGeniusscanSdk(Context applicationContext) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null SDK never reaches injection sites.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideGeniusscanSdk(applicationContext));
  }
}
