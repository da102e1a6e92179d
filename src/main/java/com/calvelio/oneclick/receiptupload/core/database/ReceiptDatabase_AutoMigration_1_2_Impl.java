/*
 * Moves the schema from version 1 to 2 by adding two nullable text columns to category. Existing
 * rows get NULL in both columns, so no data has to be copied.
 */
package com.calvelio.oneclick.receiptupload.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ReceiptDatabase_AutoMigration_1_2_Impl extends Migration {
  public ReceiptDatabase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `category` ADD COLUMN `alternative_name` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `category` ADD COLUMN `alternative_description` TEXT DEFAULT NULL");
  }
}
