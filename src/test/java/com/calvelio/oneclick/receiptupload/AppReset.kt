package com.calvelio.oneclick.receiptupload

import com.calvelio.oneclick.receiptupload.core.database.ReceiptDatabase

/**
 * The app keeps its database in a process-wide singleton, and Robolectric runs every test class in
 * one process: tests that start the app call this before and after, so each starts from a fresh file.
 */
fun closeAppDatabase() = ReceiptDatabase::class.java.getDeclaredField("INSTANCE").run {
    isAccessible = true
    (get(null) as ReceiptDatabase?)?.close()
    set(null, null)
}
