/*
 * Exposes a GeniusscanPdfFactory under the PdfFactory type: get() obtains a GeniusscanPdfFactory
 * from its provider and passes it through providePdfFactory on the module's INSTANCE.
 */
package com.calvelio.oneclick.common.geniusscan.hilt;

import com.calvelio.oneclick.common.geniusscan.pdf.GeniusscanPdfFactory;
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvidePdfFactoryFactory implements Factory<PdfFactory> {
  /**
   * Source of the concrete factory instance, fetched again on every get() call.
   */
  private final Provider<GeniusscanPdfFactory> pdfFactoryProvider;

  public GeniusscanModule_ProvidePdfFactoryFactory(
      Provider<GeniusscanPdfFactory> pdfFactoryProvider) {
    this.pdfFactoryProvider = pdfFactoryProvider;
  }

  @Override
  public PdfFactory get() {
    return providePdfFactory(pdfFactoryProvider.get());
  }

  public static GeniusscanModule_ProvidePdfFactoryFactory create(
      Provider<GeniusscanPdfFactory> pdfFactoryProvider) {
    return new GeniusscanModule_ProvidePdfFactoryFactory(pdfFactoryProvider);
  }

  public static PdfFactory providePdfFactory(GeniusscanPdfFactory pdfFactory) {
    // The result is checked for null, throwing NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.providePdfFactory(pdfFactory));
  }
}
