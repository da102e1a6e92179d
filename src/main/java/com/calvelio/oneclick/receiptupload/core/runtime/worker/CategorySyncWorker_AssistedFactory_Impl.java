/*
 * Implements the assisted factory by forwarding each create call to CategorySyncWorker_Factory,
 * which adds the injected authentication manager; the static create wraps one implementation in a
 * provider.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CategorySyncWorker_AssistedFactory_Impl implements CategorySyncWorker_AssistedFactory {
  private final CategorySyncWorker_Factory delegateFactory;

  CategorySyncWorker_AssistedFactory_Impl(CategorySyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CategorySyncWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * InstanceFactory returns this same implementation object on every get, so every lookup shares
   * one delegate factory.
   */
  public static Provider<CategorySyncWorker_AssistedFactory> create(
      CategorySyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CategorySyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
