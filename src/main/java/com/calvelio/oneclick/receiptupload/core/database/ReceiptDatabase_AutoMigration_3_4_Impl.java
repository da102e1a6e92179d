/*
 * Moves the schema from version 3 to 4 without running any SQL of its own. migrate only calls
 * onPostMigrate on a ReceiptDatabase.AutoMigration3To4 spec, so any change made in this step lives
 * in that spec.
 */
package com.calvelio.oneclick.receiptupload.core.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ReceiptDatabase_AutoMigration_3_4_Impl extends Migration {
  private final AutoMigrationSpec callback = new ReceiptDatabase.AutoMigration3To4();

  public ReceiptDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    callback.onPostMigrate(db);
  }
}
