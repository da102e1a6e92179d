/*
 * Supplies an OcrFileProvider to Dagger by fetching the Context from its provider and handing it
 * to provideOcrFileProvider on the module's INSTANCE each time get() runs.
 */
package com.calvelio.oneclick.common.geniusscan.hilt;

import android.content.Context;

import com.calvelio.oneclick.common.geniusscan.ocr.OcrFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideOcrFileProviderFactory implements Factory<OcrFileProvider> {
  private final Provider<Context> applicationContextProvider;

  public GeniusscanModule_ProvideOcrFileProviderFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OcrFileProvider get() {
    // Each call invokes the module method again, so this factory itself keeps no instance between
    // calls.
    return provideOcrFileProvider(applicationContextProvider.get());
  }

  public static GeniusscanModule_ProvideOcrFileProviderFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideOcrFileProviderFactory(applicationContextProvider);
  }

  public static OcrFileProvider provideOcrFileProvider(Context applicationContext) {
    // A null result from the module method is turned into a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideOcrFileProvider(applicationContext));
  }
}
