package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * {@link AssistedFactory} for {@link CreatePreviewWorker}.
 */
@AssistedFactory
public interface CreatePreviewWorker_AssistedFactory extends WorkerAssistedFactory<CreatePreviewWorker> {
}
