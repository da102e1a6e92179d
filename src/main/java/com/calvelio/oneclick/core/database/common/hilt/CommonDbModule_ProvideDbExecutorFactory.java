/*
 * Dagger factory that gets a OneClickDatabase from its provider and turns it into a
 * DatabaseExecutor on each get(). The static provideDbExecutor lets generated code skip the
 * factory instance and pass a database in directly.
 */
package com.calvelio.oneclick.core.database.common.hilt;

import com.calvelio.oneclick.core.database.common.DatabaseExecutor;
import com.calvelio.oneclick.core.database.common.OneClickDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the DatabaseExecutor of the database from dbProvider through CommonDbModule.INSTANCE.
 */
public final class CommonDbModule_ProvideDbExecutorFactory implements Factory<DatabaseExecutor> {
  private final Provider<OneClickDatabase> dbProvider;

  public CommonDbModule_ProvideDbExecutorFactory(Provider<OneClickDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public DatabaseExecutor get() {
    // dbProvider.get() runs on every call and nothing is cached here, so each get() asks
    // CommonDbModule again for an executor.
    return provideDbExecutor(dbProvider.get());
  }

  public static CommonDbModule_ProvideDbExecutorFactory create(
      Provider<OneClickDatabase> dbProvider) {
    return new CommonDbModule_ProvideDbExecutorFactory(dbProvider);
  }

  public static DatabaseExecutor provideDbExecutor(OneClickDatabase db) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null executor.
    return Preconditions.checkNotNullFromProvides(CommonDbModule.INSTANCE.provideDbExecutor(db));
  }
}
