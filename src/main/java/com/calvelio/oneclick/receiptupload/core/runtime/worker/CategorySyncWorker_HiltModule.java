/*
 * Registers the CategorySyncWorker assisted factory in a string-keyed map of worker factories.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CategorySyncWorker_HiltModule {
  /**
   * Hilt's worker factory looks entries up by the worker's class name, so this key must match it
   * exactly.
   */
  @Binds
  @IntoMap
  @StringKey("com.calvelio.oneclick.receiptupload.core.runtime.worker.CategorySyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(CategorySyncWorker_AssistedFactory factory);
}
