/*
 * Moves the schema from version 5 to 6 by adding nullable name_1 and name_2 text columns to
 * identity_member. Existing rows read NULL in both, and no rows are rewritten.
 */
package com.calvelio.oneclick.receiptupload.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ReceiptDatabase_AutoMigration_5_6_Impl extends Migration {
  public ReceiptDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `identity_member` ADD COLUMN `name_1` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `identity_member` ADD COLUMN `name_2` TEXT DEFAULT NULL");
  }
}
