/*
 * Yields a ReceiptDao by resolving the database from dbProvider and asking
 * DbModule.provideReceiptDao for the DAO on it. Nothing is cached: each get() repeats both steps.
 */
package com.calvelio.oneclick.receiptupload.core.database.hilt;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModule_ProvideReceiptDaoFactory implements Factory<ReceiptDao> {
  private final Provider<OneClickDatabase> dbProvider;

  public DbModule_ProvideReceiptDaoFactory(Provider<OneClickDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ReceiptDao get() {
    return provideReceiptDao(dbProvider.get());
  }

  /**
   * Takes the provider, not a database, so the database is resolved only when get() is called.
   */
  public static DbModule_ProvideReceiptDaoFactory create(Provider<OneClickDatabase> dbProvider) {
    return new DbModule_ProvideReceiptDaoFactory(dbProvider);
  }

  public static ReceiptDao provideReceiptDao(OneClickDatabase db) {
    return DbModule.INSTANCE.provideReceiptDao(db);
  }
}
