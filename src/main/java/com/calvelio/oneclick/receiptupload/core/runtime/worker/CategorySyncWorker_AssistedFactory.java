/*
 * Declares the assisted factory contract that builds a CategorySyncWorker from the WorkManager
 * context and parameters.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CategorySyncWorker_AssistedFactory extends WorkerAssistedFactory<CategorySyncWorker> {
}
