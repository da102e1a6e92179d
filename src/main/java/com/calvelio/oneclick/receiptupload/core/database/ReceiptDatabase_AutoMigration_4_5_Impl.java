/*
 * Moves the schema from version 4 to 5 by adding receipts_work_data, keyed on the pair of work_id
 * and receipt_id. Both key columns compare case-insensitively, and one receipt_id may appear under
 * many work_id values.
 */
package com.calvelio.oneclick.receiptupload.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ReceiptDatabase_AutoMigration_4_5_Impl extends Migration {
  public ReceiptDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `receipts_work_data` (`work_id` TEXT NOT NULL COLLATE NOCASE, `receipt_id` TEXT NOT NULL COLLATE NOCASE, `data` TEXT, PRIMARY KEY(`work_id`, `receipt_id`))");
  }
}
