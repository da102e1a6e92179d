/*
 * Adapts CreatePreviewWorker_Factory to the assisted-factory interface. WorkManager passes the
 * Context and WorkerParameters at run time, and the delegate adds the injected dependencies.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CreatePreviewWorker_AssistedFactory_Impl implements CreatePreviewWorker_AssistedFactory {
    private final CreatePreviewWorker_Factory delegateFactory;

    CreatePreviewWorker_AssistedFactory_Impl(CreatePreviewWorker_Factory createPreviewWorker_Factory) {
        this.delegateFactory = createPreviewWorker_Factory;
    }

    @Override
    public CreatePreviewWorker create(Context context, WorkerParameters workerParameters) {
        // Each call builds a new worker, and the delegate looks up its providers again, so nothing
        // is cached here.
        return this.delegateFactory.get(context, workerParameters);
    }

    public static Provider<CreatePreviewWorker_AssistedFactory> create(CreatePreviewWorker_Factory createPreviewWorker_Factory) {
        return InstanceFactory.create(new CreatePreviewWorker_AssistedFactory_Impl(createPreviewWorker_Factory));
    }
}
