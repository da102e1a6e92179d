/*
 * Builds SyncReceiptWorker objects from the run-time Context and WorkerParameters plus three
 * injected dependencies: an AocAuthenticationManager, a ReceiptFileProvider and a PdfFactory. get
 * resolves the three providers and passes the results to newInstance, whose parameter order
 * matches the worker constructor. create only stores the providers, so no dependency is built
 * until a worker is requested.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calvelio.oneclick.core.datasource.scan.domain.PdfFactory;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;

import javax.inject.Provider;

/**
 * Creates {@link SyncReceiptWorker} instances.
 */
public final class SyncReceiptWorker_Factory {
  private final Provider<AocAuthenticationManager> authManagerProvider;

  private final Provider<ReceiptFileProvider> fileProvider;

  private final Provider<PdfFactory> pdfFactoryProvider;

  public SyncReceiptWorker_Factory(Provider<AocAuthenticationManager> authManagerProvider,
      Provider<ReceiptFileProvider> fileProvider, Provider<PdfFactory> pdfFactoryProvider) {
    this.authManagerProvider = authManagerProvider;
    this.fileProvider = fileProvider;
    this.pdfFactoryProvider = pdfFactoryProvider;
  }

  public SyncReceiptWorker get(Context context, WorkerParameters params) {
    // Providers are resolved in argument order and again on each call, so changing the scope of
    // any binding changes whether workers share that object.
    return newInstance(context, params, authManagerProvider.get(), fileProvider.get(), pdfFactoryProvider.get());
  }

  public static SyncReceiptWorker_Factory create(
      Provider<AocAuthenticationManager> authManagerProvider,
      Provider<ReceiptFileProvider> fileProvider, Provider<PdfFactory> pdfFactoryProvider) {
    return new SyncReceiptWorker_Factory(authManagerProvider, fileProvider, pdfFactoryProvider);
  }

  public static SyncReceiptWorker newInstance(Context context, WorkerParameters params,
      AocAuthenticationManager authManager, ReceiptFileProvider fileProvider,
      PdfFactory pdfFactory) {
    return new SyncReceiptWorker(context, params, authManager, fileProvider, pdfFactory);
  }
}
