/*
 * Adapts ReceiptDownloadWorker_Factory to the assisted-factory interface so the Hilt worker
 * factory can build ReceiptDownloadWorker from the Context and WorkerParameters that WorkManager
 * provides.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ReceiptDownloadWorker_AssistedFactory_Impl implements ReceiptDownloadWorker_AssistedFactory {
    private final ReceiptDownloadWorker_Factory delegateFactory;

    ReceiptDownloadWorker_AssistedFactory_Impl(ReceiptDownloadWorker_Factory receiptDownloadWorker_Factory) {
        this.delegateFactory = receiptDownloadWorker_Factory;
    }

    @Override
    public ReceiptDownloadWorker create(Context context, WorkerParameters workerParameters) {
        // Forwards both run-time arguments unchanged; the delegate supplies the authentication
        // manager and ReceiptFileProvider and returns a new worker each time.
        return this.delegateFactory.get(context, workerParameters);
    }

    public static Provider<ReceiptDownloadWorker_AssistedFactory> create(ReceiptDownloadWorker_Factory receiptDownloadWorker_Factory) {
        return InstanceFactory.create(new ReceiptDownloadWorker_AssistedFactory_Impl(receiptDownloadWorker_Factory));
    }
}
