/*
 * Builds CreatePdfWorker instances from the context and worker parameters supplied at run time
 * plus three injected collaborators. Each dependency sits behind its own provider and is resolved
 * only when a worker is requested. The static newInstance is the single place that calls the
 * worker constructor, so the instance path and any direct caller use the same argument order.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;

import javax.inject.Provider;

public final class CreatePdfWorker_Factory {
  /**
   * Despite its name, this field holds a Provider of ReceiptFileProvider, not the
   * ReceiptFileProvider itself.
   */
  private final Provider<ReceiptFileProvider> fileProvider;

  private final Provider<PdfFactory> pdfFactoryProvider;

  private final Provider<AocAuthenticationManager> authManagerProvider;

  public CreatePdfWorker_Factory(Provider<ReceiptFileProvider> fileProvider,
      Provider<PdfFactory> pdfFactoryProvider, Provider<AocAuthenticationManager> authManagerProvider) {
    this.fileProvider = fileProvider;
    this.pdfFactoryProvider = pdfFactoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public CreatePdfWorker get(Context appContext, WorkerParameters workerParams) {
    // The three providers are read in the order file provider, PDF factory, auth manager, matching
    // the parameter order of newInstance and of the CreatePdfWorker constructor.
    return newInstance(appContext, workerParams, fileProvider.get(), pdfFactoryProvider.get(), authManagerProvider.get());
  }

  public static CreatePdfWorker_Factory create(Provider<ReceiptFileProvider> fileProvider,
      Provider<PdfFactory> pdfFactoryProvider, Provider<AocAuthenticationManager> authManagerProvider) {
    return new CreatePdfWorker_Factory(fileProvider, pdfFactoryProvider, authManagerProvider);
  }

  /**
   * Adding a dependency to CreatePdfWorker means updating this signature, the constructor, create
   * and the get call together.
   */
  public static CreatePdfWorker newInstance(Context appContext, WorkerParameters workerParams,
      ReceiptFileProvider fileProvider, PdfFactory pdfFactory, AocAuthenticationManager authManager) {
    return new CreatePdfWorker(appContext, workerParams, fileProvider, pdfFactory, authManager);
  }
}
