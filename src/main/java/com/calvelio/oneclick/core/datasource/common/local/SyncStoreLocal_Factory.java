/*
 * Assembles a SyncStoreLocal from two dependencies, a DatabaseExecutor and a ServerSyncDao, each
 * held behind its own provider. get() resolves both and then calls the constructor. The static
 * newInstance accepts already-resolved values for callers that have them.
 */
package com.calvelio.oneclick.core.datasource.common.local;

import com.calvelio.oneclick.core.database.common.DatabaseExecutor;
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncStoreLocal_Factory implements Factory<SyncStoreLocal> {
  /**
   * Resolved only inside get(), never in the constructor.
   */
  private final Provider<DatabaseExecutor> dbExecutorProvider;

  private final Provider<ServerSyncDao> serverSyncDaoProvider;

  public SyncStoreLocal_Factory(Provider<DatabaseExecutor> dbExecutorProvider,
      Provider<ServerSyncDao> serverSyncDaoProvider) {
    this.dbExecutorProvider = dbExecutorProvider;
    this.serverSyncDaoProvider = serverSyncDaoProvider;
  }

  @Override
  public SyncStoreLocal get() {
    // The executor is fetched before the DAO, matching the constructor's parameter order, and each
    // call yields a new SyncStoreLocal.
    return newInstance(dbExecutorProvider.get(), serverSyncDaoProvider.get());
  }

  public static SyncStoreLocal_Factory create(Provider<DatabaseExecutor> dbExecutorProvider,
      Provider<ServerSyncDao> serverSyncDaoProvider) {
    return new SyncStoreLocal_Factory(dbExecutorProvider, serverSyncDaoProvider);
  }

  public static SyncStoreLocal newInstance(DatabaseExecutor dbExecutor,
      ServerSyncDao serverSyncDao) {
    return new SyncStoreLocal(dbExecutor, serverSyncDao);
  }
}
