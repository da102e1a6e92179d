/*
 * Adapts SyncReceiptWorker_Factory to the assisted-factory interface, letting the Hilt worker
 * factory build SyncReceiptWorker from the Context and WorkerParameters that WorkManager provides.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SyncReceiptWorker_AssistedFactory_Impl implements SyncReceiptWorker_AssistedFactory {
    private final SyncReceiptWorker_Factory delegateFactory;

    SyncReceiptWorker_AssistedFactory_Impl(SyncReceiptWorker_Factory syncReceiptWorker_Factory) {
        this.delegateFactory = syncReceiptWorker_Factory;
    }

    @Override
    public SyncReceiptWorker create(Context context, WorkerParameters workerParameters) {
        return this.delegateFactory.get(context, workerParameters);
    }

    public static Provider<SyncReceiptWorker_AssistedFactory> create(SyncReceiptWorker_Factory syncReceiptWorker_Factory) {
        // InstanceFactory wraps this single adapter, so every get on the returned Provider yields
        // the same object.
        return InstanceFactory.create(new SyncReceiptWorker_AssistedFactory_Impl(syncReceiptWorker_Factory));
    }
}
