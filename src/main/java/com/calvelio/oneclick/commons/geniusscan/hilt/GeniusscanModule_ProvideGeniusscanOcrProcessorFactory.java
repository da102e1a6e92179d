/*
 * Supplies the Genius Scan SDK OcrProcessor to the Dagger graph: get() takes a Context from its
 * provider on every call and passes it to the static provide method, which delegates to the
 * GeniusscanModule singleton. The static method can also be called directly when a caller already
 * holds a Context.
 */
package com.calvelio.oneclick.commons.geniusscan.hilt;

import android.content.Context;

import com.geniusscansdk.ocr.OcrProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideGeniusscanOcrProcessorFactory implements Factory<OcrProcessor> {
  private final Provider<Context> applicationContextProvider;

  public GeniusscanModule_ProvideGeniusscanOcrProcessorFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OcrProcessor get() {
    // No instance is kept here, so each get() asks the module again; whether that yields a shared
    // processor depends on GeniusscanModule.
    return provideGeniusscanOcrProcessor(applicationContextProvider.get());
  }

  public static GeniusscanModule_ProvideGeniusscanOcrProcessorFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideGeniusscanOcrProcessorFactory(applicationContextProvider);
  }

  public static OcrProcessor provideGeniusscanOcrProcessor(Context applicationContext) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never get a null
    // processor.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideGeniusscanOcrProcessor(applicationContext));
  }
}
