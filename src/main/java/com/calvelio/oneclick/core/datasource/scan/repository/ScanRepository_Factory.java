/*
 * Wraps a ScanStoreLocal, taken from the injected provider at get() time, in a new ScanRepository.
 */
package com.calvelio.oneclick.core.datasource.scan.repository;

import com.calvelio.oneclick.core.datasource.scan.local.ScanStoreLocal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanRepository_Factory implements Factory<ScanRepository> {
  private final Provider<ScanStoreLocal> storeLocalProvider;

  public ScanRepository_Factory(Provider<ScanStoreLocal> storeLocalProvider) {
    this.storeLocalProvider = storeLocalProvider;
  }

  @Override
  public ScanRepository get() {
    return newInstance(storeLocalProvider.get());
  }

  public static ScanRepository_Factory create(Provider<ScanStoreLocal> storeLocalProvider) {
    return new ScanRepository_Factory(storeLocalProvider);
  }

  /**
   * Static path for callers that already hold a ScanStoreLocal; it skips the provider and returns
   * a fresh repository on each call.
   */
  public static ScanRepository newInstance(ScanStoreLocal storeLocal) {
    return new ScanRepository(storeLocal);
  }
}
