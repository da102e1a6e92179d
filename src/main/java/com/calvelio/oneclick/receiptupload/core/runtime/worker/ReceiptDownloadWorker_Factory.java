/*
 * Builds ReceiptDownloadWorker objects from the run-time Context and WorkerParameters plus an
 * AocAuthenticationManager and a ReceiptFileProvider, each drawn from its own injected Provider.
 * get resolves both providers and hands everything to newInstance, which calls the worker
 * constructor in the same argument order.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;

import javax.inject.Provider;

/**
 * Creates {@link ReceiptDownloadWorker} instances.
 */
public final class ReceiptDownloadWorker_Factory {
  private final Provider<AocAuthenticationManager> authManagerProvider;

  private final Provider<ReceiptFileProvider> fileProvider;

  public ReceiptDownloadWorker_Factory(Provider<AocAuthenticationManager> authManagerProvider,
      Provider<ReceiptFileProvider> fileProvider) {
    this.authManagerProvider = authManagerProvider;
    this.fileProvider = fileProvider;
  }

  public ReceiptDownloadWorker get(Context context, WorkerParameters params) {
    // Java evaluates arguments left to right, so the authentication manager is obtained before the
    // file provider on each call, and both lookups repeat for every worker built.
    return newInstance(context, params, authManagerProvider.get(), fileProvider.get());
  }

  public static ReceiptDownloadWorker_Factory create(
      Provider<AocAuthenticationManager> authManagerProvider,
      Provider<ReceiptFileProvider> fileProvider) {
    return new ReceiptDownloadWorker_Factory(authManagerProvider, fileProvider);
  }

  public static ReceiptDownloadWorker newInstance(Context context, WorkerParameters params,
      AocAuthenticationManager authManager, ReceiptFileProvider fileProvider) {
    return new ReceiptDownloadWorker(context, params, authManager, fileProvider);
  }
}
