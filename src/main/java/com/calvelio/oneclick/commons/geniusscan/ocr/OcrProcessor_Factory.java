/*
 * Creates the app's OcrProcessor by calling its constructor with the SDK OcrProcessor and an
 * OcrFileProvider, both pulled from providers on each get(). It needs the same inputs as
 * GeniusscanModule.provideOcrProcessor, but it bypasses the module.
 */
package com.calvelio.oneclick.commons.geniusscan.ocr;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OcrProcessor_Factory implements Factory<OcrProcessor> {
  /**
   * The fully qualified SDK processor, which the app's OcrProcessor wraps.
   */
  private final Provider<com.geniusscansdk.ocr.OcrProcessor> processorProvider;

  private final Provider<OcrFileProvider> fileProvider;

  public OcrProcessor_Factory(Provider<com.geniusscansdk.ocr.OcrProcessor> processorProvider,
      Provider<OcrFileProvider> fileProvider) {
    this.processorProvider = processorProvider;
    this.fileProvider = fileProvider;
  }

  @Override
  public OcrProcessor get() {
    // The SDK processor is resolved first, then the file provider, since arguments run left to
    // right.
    return newInstance(processorProvider.get(), fileProvider.get());
  }

  public static OcrProcessor_Factory create(
      Provider<com.geniusscansdk.ocr.OcrProcessor> processorProvider,
      Provider<OcrFileProvider> fileProvider) {
    return new OcrProcessor_Factory(processorProvider, fileProvider);
  }

  public static OcrProcessor newInstance(com.geniusscansdk.ocr.OcrProcessor processor,
      OcrFileProvider fileProvider) {
    // Every call makes a separate OcrProcessor from the two given inputs.
    return new OcrProcessor(processor, fileProvider);
  }
}
