/*
 * Builds GeniusscanPdfFactory through its constructor, supplying the app's OcrProcessor from the
 * injected provider. GeniusscanModule_ProvidePdfFactoryFactory consumes this type and exposes it
 * as the domain PdfFactory.
 */
package com.calvelio.oneclick.commons.geniusscan.pdf;

import com.calvelio.oneclick.commons.geniusscan.ocr.OcrProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeniusscanPdfFactory_Factory implements Factory<GeniusscanPdfFactory> {
  private final Provider<OcrProcessor> ocrProcessorProvider;

  public GeniusscanPdfFactory_Factory(Provider<OcrProcessor> ocrProcessorProvider) {
    this.ocrProcessorProvider = ocrProcessorProvider;
  }

  @Override
  public GeniusscanPdfFactory get() {
    // The OcrProcessor is requested on every get(), and a new GeniusscanPdfFactory is built each
    // time.
    return newInstance(ocrProcessorProvider.get());
  }

  public static GeniusscanPdfFactory_Factory create(Provider<OcrProcessor> ocrProcessorProvider) {
    return new GeniusscanPdfFactory_Factory(ocrProcessorProvider);
  }

  public static GeniusscanPdfFactory newInstance(OcrProcessor ocrProcessor) {
    return new GeniusscanPdfFactory(ocrProcessor);
  }
}
