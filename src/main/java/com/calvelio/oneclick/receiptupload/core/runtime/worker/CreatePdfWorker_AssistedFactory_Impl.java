/*
 * Implements the assisted factory by forwarding each create call to CreatePdfWorker_Factory, which
 * adds the file, PDF and authentication dependencies.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CreatePdfWorker_AssistedFactory_Impl implements CreatePdfWorker_AssistedFactory {
  private final CreatePdfWorker_Factory delegateFactory;

  CreatePdfWorker_AssistedFactory_Impl(CreatePdfWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CreatePdfWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * InstanceFactory returns this same implementation object on every get, so all lookups share one
   * delegate.
   */
  public static Provider<CreatePdfWorker_AssistedFactory> create(
      CreatePdfWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CreatePdfWorker_AssistedFactory_Impl(delegateFactory));
  }
}
