/*
 * Produces the app's own OcrProcessor by combining the SDK OcrProcessor with an OcrFileProvider.
 * get() resolves both dependencies from their providers and hands them to
 * GeniusscanModule.provideOcrProcessor, whose result must not be null. The two OcrProcessor types
 * share a simple name, so the SDK one is always written fully qualified.
 */
package com.calvelio.oneclick.commons.geniusscan.hilt;

import com.calvelio.oneclick.commons.geniusscan.ocr.OcrFileProvider;
import com.calvelio.oneclick.commons.geniusscan.ocr.OcrProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideOcrProcessorFactory implements Factory<OcrProcessor> {
  /**
   * The SDK processor, distinct from the imported com.calvelio OcrProcessor that this factory
   * returns.
   */
  private final Provider<com.geniusscansdk.ocr.OcrProcessor> processorProvider;

  private final Provider<OcrFileProvider> fileProvider;

  public GeniusscanModule_ProvideOcrProcessorFactory(
      Provider<com.geniusscansdk.ocr.OcrProcessor> processorProvider,
      Provider<OcrFileProvider> fileProvider) {
    this.processorProvider = processorProvider;
    this.fileProvider = fileProvider;
  }

  @Override
  public OcrProcessor get() {
    // Java evaluates arguments left to right, so the SDK processor is resolved before the file
    // provider.
    return provideOcrProcessor(processorProvider.get(), fileProvider.get());
  }

  public static GeniusscanModule_ProvideOcrProcessorFactory create(
      Provider<com.geniusscansdk.ocr.OcrProcessor> processorProvider,
      Provider<OcrFileProvider> fileProvider) {
    return new GeniusscanModule_ProvideOcrProcessorFactory(processorProvider, fileProvider);
  }

  public static OcrProcessor provideOcrProcessor(com.geniusscansdk.ocr.OcrProcessor processor,
      OcrFileProvider fileProvider) {
    // A null result from the module throws rather than reaching callers of the app processor.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideOcrProcessor(processor, fileProvider));
  }
}
