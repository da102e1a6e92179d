/*
 * Builds GeniusscanPdfFactory objects from a Provider of OcrProcessor and a Provider of Context.
 * Both are resolved only when get() runs and are passed to the constructor through newInstance.
 */
package com.calvelio.oneclick.common.geniusscan.pdf;

import android.content.Context;

import com.calvelio.oneclick.common.geniusscan.ocr.OcrProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeniusscanPdfFactory_Factory implements Factory<GeniusscanPdfFactory> {
  private final Provider<OcrProcessor> ocrProcessorProvider;

  private final Provider<Context> contextProvider;

  public GeniusscanPdfFactory_Factory(Provider<OcrProcessor> ocrProcessorProvider,
      Provider<Context> contextProvider) {
    this.ocrProcessorProvider = ocrProcessorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeniusscanPdfFactory get() {
    // Each call builds a new GeniusscanPdfFactory. The OcrProcessor is fetched before the Context,
    // matching the constructor's parameter order.
    return newInstance(ocrProcessorProvider.get(), contextProvider.get());
  }

  public static GeniusscanPdfFactory_Factory create(Provider<OcrProcessor> ocrProcessorProvider,
      Provider<Context> contextProvider) {
    return new GeniusscanPdfFactory_Factory(ocrProcessorProvider, contextProvider);
  }

  public static GeniusscanPdfFactory newInstance(OcrProcessor ocrProcessor, Context context) {
    return new GeniusscanPdfFactory(ocrProcessor, context);
  }
}
