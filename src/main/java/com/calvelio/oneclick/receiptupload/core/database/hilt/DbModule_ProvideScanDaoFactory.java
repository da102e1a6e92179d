/*
 * Yields a ScanDao by asking DbModule.provideScanDao for it on the database resolved from
 * dbProvider, once per get() call.
 */
package com.calvelio.oneclick.receiptupload.core.database.hilt;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.database.scan.dao.ScanDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModule_ProvideScanDaoFactory implements Factory<ScanDao> {
  private final Provider<OneClickDatabase> dbProvider;

  public DbModule_ProvideScanDaoFactory(Provider<OneClickDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ScanDao get() {
    return provideScanDao(dbProvider.get());
  }

  public static DbModule_ProvideScanDaoFactory create(Provider<OneClickDatabase> dbProvider) {
    return new DbModule_ProvideScanDaoFactory(dbProvider);
  }

  /**
   * Can be called directly with a database already in hand, skipping the provider. The module's
   * result is returned without a null check.
   */
  public static ScanDao provideScanDao(OneClickDatabase db) {
    return DbModule.INSTANCE.provideScanDao(db);
  }
}
