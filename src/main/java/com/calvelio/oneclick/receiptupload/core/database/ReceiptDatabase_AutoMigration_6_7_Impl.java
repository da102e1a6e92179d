/*
 * Moves the schema from version 6 to 7 by adding three nullable text columns to identity_member:
 * description, custom_description and organization_description. Each column defaults to NULL, so
 * existing rows stay valid without any data copy.
 */
package com.calvelio.oneclick.receiptupload.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ReceiptDatabase_AutoMigration_6_7_Impl extends Migration {
  public ReceiptDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `identity_member` ADD COLUMN `description` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `identity_member` ADD COLUMN `custom_description` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `identity_member` ADD COLUMN `organization_description` TEXT DEFAULT NULL");
  }
}
