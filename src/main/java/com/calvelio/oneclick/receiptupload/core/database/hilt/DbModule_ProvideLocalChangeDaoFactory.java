/*
 * Turns a OneClickDatabase into a LocalChangeDao by passing it to DbModule.provideLocalChangeDao.
 * The database is taken from dbProvider on every get(), so the DAO is requested anew each time.
 */
package com.calvelio.oneclick.receiptupload.core.database.hilt;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.database.common.dao.LocalChangeDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModule_ProvideLocalChangeDaoFactory implements Factory<LocalChangeDao> {
  private final Provider<OneClickDatabase> dbProvider;

  public DbModule_ProvideLocalChangeDaoFactory(Provider<OneClickDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LocalChangeDao get() {
    return provideLocalChangeDao(dbProvider.get());
  }

  public static DbModule_ProvideLocalChangeDaoFactory create(
      Provider<OneClickDatabase> dbProvider) {
    return new DbModule_ProvideLocalChangeDaoFactory(dbProvider);
  }

  public static LocalChangeDao provideLocalChangeDao(OneClickDatabase db) {
    // Unlike the database factory, this applies no null check; whatever the module returns is
    // passed on as is.
    return DbModule.INSTANCE.provideLocalChangeDao(db);
  }
}
