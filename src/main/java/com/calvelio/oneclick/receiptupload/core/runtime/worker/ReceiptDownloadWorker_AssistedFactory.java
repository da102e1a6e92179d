package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * {@link AssistedFactory} for {@link ReceiptDownloadWorker}.
 */
@AssistedFactory
public interface ReceiptDownloadWorker_AssistedFactory extends WorkerAssistedFactory<ReceiptDownloadWorker> {
}
