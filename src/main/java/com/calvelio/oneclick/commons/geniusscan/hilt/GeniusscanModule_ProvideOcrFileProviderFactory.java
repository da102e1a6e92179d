/*
 * Resolves OcrFileProvider through GeniusscanModule, using the Context supplied by its provider
 * when get() is called. The module method's result is checked for null before it is returned.
 * OcrFileProvider_Factory builds the same type by calling its constructor directly.
 */
package com.calvelio.oneclick.commons.geniusscan.hilt;

import android.content.Context;

import com.calvelio.oneclick.commons.geniusscan.ocr.OcrFileProvider;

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
    // The Context is fetched on each call rather than stored, so the provider decides whether it
    // is shared.
    return provideOcrFileProvider(applicationContextProvider.get());
  }

  public static GeniusscanModule_ProvideOcrFileProviderFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideOcrFileProviderFactory(applicationContextProvider);
  }

  public static OcrFileProvider provideOcrFileProvider(Context applicationContext) {
    // Throws if GeniusscanModule returns null for the file provider.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideOcrFileProvider(applicationContext));
  }
}
