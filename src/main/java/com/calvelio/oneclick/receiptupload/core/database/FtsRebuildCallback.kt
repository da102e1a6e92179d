/*
 * When the database is first created, fills the receipt_fts full-text index from its content using
 * SQLite's FTS 'rebuild' command.
 */
package com.calvelio.oneclick.receiptupload.core.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class FtsRebuildCallback : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        db.execSQL("INSERT INTO receipt_fts(receipt_fts) VALUES ('rebuild')")
    }
}
