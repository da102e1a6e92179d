/*
 * Builds a SyncRepository around a SyncStoreLocal obtained from its provider, creating one new
 * repository per get() call.
 */
package com.calvelio.oneclick.core.datasource.common.repository;

import com.calvelio.oneclick.core.datasource.common.local.SyncStoreLocal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncRepository_Factory implements Factory<SyncRepository> {
  private final Provider<SyncStoreLocal> storeLocalProvider;

  public SyncRepository_Factory(Provider<SyncStoreLocal> storeLocalProvider) {
    this.storeLocalProvider = storeLocalProvider;
  }

  @Override
  public SyncRepository get() {
    // If the SyncStoreLocal provider builds a fresh store each time, each repository also gets its
    // own store, so whether stores are shared depends on that provider.
    return newInstance(storeLocalProvider.get());
  }

  public static SyncRepository_Factory create(Provider<SyncStoreLocal> storeLocalProvider) {
    return new SyncRepository_Factory(storeLocalProvider);
  }

  public static SyncRepository newInstance(SyncStoreLocal storeLocal) {
    return new SyncRepository(storeLocal);
  }
}
