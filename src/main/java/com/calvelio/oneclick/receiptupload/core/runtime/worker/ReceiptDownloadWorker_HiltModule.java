/*
 * Contributes the ReceiptDownloadWorker assisted factory to the map the Hilt worker factory uses
 * to build workers.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * A Dagger module to provide the Hilt WorkerAssistedFactory to Hilt.
 */
@dagger.Module
public interface ReceiptDownloadWorker_HiltModule {
  /**
   * The key must equal the worker's fully qualified class name, since lookups use that exact
   * string.
   */
  @Binds
  @IntoMap
  @StringKey("com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ReceiptDownloadWorker_AssistedFactory factory);
}
