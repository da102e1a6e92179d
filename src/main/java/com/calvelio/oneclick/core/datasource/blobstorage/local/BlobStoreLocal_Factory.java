/*
 * Produces BlobStoreLocal objects by taking a BlobStoreDb from the injected provider and passing
 * it to the BlobStoreLocal constructor.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.local;

import com.calvelio.oneclick.core.database.blobstorage.BlobStoreDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlobStoreLocal_Factory implements Factory<BlobStoreLocal> {
  private final Provider<BlobStoreDb> blobStoreDbProvider;

  public BlobStoreLocal_Factory(Provider<BlobStoreDb> blobStoreDbProvider) {
    this.blobStoreDbProvider = blobStoreDbProvider;
  }

  @Override
  public BlobStoreLocal get() {
    // The database provider is not touched until this runs, so creating the factory costs nothing,
    // and every call yields a new BlobStoreLocal.
    return newInstance(blobStoreDbProvider.get());
  }

  public static BlobStoreLocal_Factory create(Provider<BlobStoreDb> blobStoreDbProvider) {
    return new BlobStoreLocal_Factory(blobStoreDbProvider);
  }

  public static BlobStoreLocal newInstance(BlobStoreDb blobStoreDb) {
    return new BlobStoreLocal(blobStoreDb);
  }
}
