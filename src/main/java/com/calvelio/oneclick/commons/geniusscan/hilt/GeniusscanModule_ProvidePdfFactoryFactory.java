/*
 * Binds the domain PdfFactory interface to its Genius Scan implementation. get() resolves a
 * GeniusscanPdfFactory from its provider and passes it through GeniusscanModule.providePdfFactory,
 * so code that depends on PdfFactory never sees the concrete type. The module's return value is
 * null-checked before it is handed out.
 */
package com.calvelio.oneclick.commons.geniusscan.hilt;

import com.calvelio.oneclick.commons.geniusscan.pdf.GeniusscanPdfFactory;
import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvidePdfFactoryFactory implements Factory<PdfFactory> {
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
    // Throws if the module returns null for the PdfFactory.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.providePdfFactory(pdfFactory));
  }
}
