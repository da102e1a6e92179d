/*
 * Supplies an OcrProcessor to Dagger from two inputs, the application Context and an
 * OcrFileProvider. Both are pulled from their providers on each get() and passed to
 * provideOcrProcessor on the module's INSTANCE.
 */
package com.calvelio.oneclick.common.geniusscan.hilt;

import android.content.Context;

import com.calvelio.oneclick.common.geniusscan.ocr.OcrFileProvider;
import com.calvelio.oneclick.common.geniusscan.ocr.OcrProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideOcrProcessorFactory implements Factory<OcrProcessor> {
  private final Provider<Context> applicationContextProvider;

  /**
   * Provider of the OcrFileProvider dependency, resolved only when get() runs.
   */
  private final Provider<OcrFileProvider> fileProvider;

  public GeniusscanModule_ProvideOcrProcessorFactory(
      Provider<Context> applicationContextProvider, Provider<OcrFileProvider> fileProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.fileProvider = fileProvider;
  }

  @Override
  public OcrProcessor get() {
    // Java evaluates arguments left to right, so the Context is resolved before the file provider,
    // and their own factories run in that order.
    return provideOcrProcessor(applicationContextProvider.get(), fileProvider.get());
  }

  public static GeniusscanModule_ProvideOcrProcessorFactory create(
      Provider<Context> applicationContextProvider, Provider<OcrFileProvider> fileProvider) {
    return new GeniusscanModule_ProvideOcrProcessorFactory(applicationContextProvider, fileProvider);
  }

  public static OcrProcessor provideOcrProcessor(Context applicationContext,
      OcrFileProvider fileProvider) {
    // A null result from the module method throws NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideOcrProcessor(applicationContext, fileProvider));
  }
}
