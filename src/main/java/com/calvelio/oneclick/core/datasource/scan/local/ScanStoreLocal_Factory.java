/*
 * Creates ScanStoreLocal from a ScanFileProvider and a ScanStoreDb, resolving both providers
 * inside get() and passing them to the constructor in that order. The field named fileProvider is
 * itself a Provider wrapping a ScanFileProvider, so get() must call it before use.
 */
package com.calvelio.oneclick.core.datasource.scan.local;

import com.calvelio.oneclick.core.database.scan.ScanStoreDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanStoreLocal_Factory implements Factory<ScanStoreLocal> {
  private final Provider<ScanFileProvider> fileProvider;

  private final Provider<ScanStoreDb> scanStoreDbProvider;

  public ScanStoreLocal_Factory(Provider<ScanFileProvider> fileProvider,
      Provider<ScanStoreDb> scanStoreDbProvider) {
    this.fileProvider = fileProvider;
    this.scanStoreDbProvider = scanStoreDbProvider;
  }

  @Override
  public ScanStoreLocal get() {
    // Returns a new ScanStoreLocal on each call.
    return newInstance(fileProvider.get(), scanStoreDbProvider.get());
  }

  public static ScanStoreLocal_Factory create(Provider<ScanFileProvider> fileProvider,
      Provider<ScanStoreDb> scanStoreDbProvider) {
    return new ScanStoreLocal_Factory(fileProvider, scanStoreDbProvider);
  }

  public static ScanStoreLocal newInstance(ScanFileProvider fileProvider, ScanStoreDb scanStoreDb) {
    return new ScanStoreLocal(fileProvider, scanStoreDb);
  }
}
