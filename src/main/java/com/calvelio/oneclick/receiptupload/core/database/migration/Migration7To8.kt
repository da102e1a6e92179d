/*
 * Room migration from schema 7 to 8 that moves BLOB data out of old columns in four tables. Each
 * step adds the new columns or table, copies the old values across, and then sets the old columns
 * to NULL. The old columns stay in the schema. Any exception is logged under the migration's tag
 * and rethrown, so the upgrade fails rather than being treated as finished. Within each table, the
 * copy must run before the clearing step, or the data is lost.
 */
package com.calvelio.oneclick.receiptupload.core.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

/**
 * Migration 7 -> 8
 *
 * Copies BLOB data into new columns and clears the old ones.
 */
class Migration7To8 : Migration(7, 8) {
    companion object {
        private const val TAG = "Migration7To8"
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        try {
            migrateUserTable(db)
            migrateBlobInfoTable(db)
            migrateCategoryTable(db)
            migrateReceiptTable(db)
        } catch (e: Throwable) {
            // Rethrowing after logging keeps the failure visible to Room's upgrade process instead
            // of swallowing it.
            Timber.tag(TAG).e(e)
            throw e
        }
    }

    private fun migrateBlobInfoTable(db: SupportSQLiteDatabase) {
        // ADD COLUMN leaves the new columns NULL on existing rows until the UPDATE statements
        // below fill them.
        db.execSQL("ALTER TABLE blob_info ADD COLUMN preview_small BLOB")
        db.execSQL("ALTER TABLE blob_info ADD COLUMN preview_large BLOB")
        db.execSQL("UPDATE blob_info SET preview_small = preview_content_small")
        db.execSQL("UPDATE blob_info SET preview_large = preview_content_large")
        // Clear the old columns
        db.execSQL("UPDATE blob_info SET preview_content_small = NULL")
        db.execSQL("UPDATE blob_info SET preview_content_large = NULL")
    }

    private fun migrateUserTable(db: SupportSQLiteDatabase) {
        // The copy at the next step must come before data is set to NULL, or user data would be
        // lost.
        db.execSQL("ALTER TABLE user ADD COLUMN data_zip BLOB")
        db.execSQL("UPDATE user SET data_zip = data")
        db.execSQL("UPDATE user SET data = NULL")
    }

    private fun migrateCategoryTable(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE category ADD COLUMN icon_primary BLOB")
        db.execSQL("ALTER TABLE category ADD COLUMN icon_secondary BLOB")
        db.execSQL("UPDATE category SET icon_primary = icon")
        db.execSQL("UPDATE category SET icon_secondary = alternative_icon")
        // Clear the old columns
        db.execSQL("UPDATE category SET icon = NULL")
        db.execSQL("UPDATE category SET alternative_icon = NULL")
    }

    private fun migrateReceiptTable(db: SupportSQLiteDatabase) {
        // There is one preview row per receipt, keyed by receipt_id. ON DELETE CASCADE ties the
        // preview row to its receipt row.
        db.execSQL("""
            CREATE TABLE receipt_preview (
                receipt_id TEXT NOT NULL PRIMARY KEY,
                preview_image BLOB,
                FOREIGN KEY (receipt_id) REFERENCES receipt(id) ON DELETE CASCADE ON UPDATE NO ACTION
            )
        """)
        // Every receipt row is copied, including rows whose previewImage is NULL, so each existing
        // receipt gets exactly one receipt_preview row.
        db.execSQL("""
            INSERT INTO receipt_preview (receipt_id, preview_image)
            SELECT id, previewImage FROM receipt
        """)
        // This runs only after the INSERT above has copied the images.
        db.execSQL("UPDATE receipt SET previewImage = NULL")
    }

}
