/*
 * Yields a ServerSyncDao by resolving the OneClickDatabase from dbProvider and passing it to
 * DbModule.provideServerSyncDao. Like the other DAO factories in this package, it depends only on
 * the database, so the database must be resolvable before a sync DAO can be built.
 */
package com.calvelio.oneclick.receiptupload.core.database.hilt;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModule_ProvideServerSyncDaoFactory implements Factory<ServerSyncDao> {
  private final Provider<OneClickDatabase> dbProvider;

  public DbModule_ProvideServerSyncDaoFactory(Provider<OneClickDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ServerSyncDao get() {
    return provideServerSyncDao(dbProvider.get());
  }

  public static DbModule_ProvideServerSyncDaoFactory create(
      Provider<OneClickDatabase> dbProvider) {
    return new DbModule_ProvideServerSyncDaoFactory(dbProvider);
  }

  public static ServerSyncDao provideServerSyncDao(OneClickDatabase db) {
    // The result is returned without a null check.
    return DbModule.INSTANCE.provideServerSyncDao(db);
  }
}
