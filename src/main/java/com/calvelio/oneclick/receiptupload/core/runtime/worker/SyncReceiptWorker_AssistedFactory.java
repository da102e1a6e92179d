package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * {@link AssistedFactory} for {@link SyncReceiptWorker}.
 */
@AssistedFactory
public interface SyncReceiptWorker_AssistedFactory extends WorkerAssistedFactory<SyncReceiptWorker> {
}
