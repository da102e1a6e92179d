/*
 * Runs the receipt database under Robolectric in three tests: a fresh file rolled back by hand to
 * the version-1 schema and reopened to check the migrations, then a ReceiptStoreLocal over the
 * database to check the outbox and archive filters and the full-text search. Every database comes
 * from DbModule.provideDatabase. closeAppDatabase runs before and after each test, and the
 * migration test also calls it between its two opens so that the second open reads the changed
 * file. Receipts are compared as sets of ids, so the order in which the queries return them is not
 * checked.
 */
package com.calvelio.oneclick.receiptupload.core.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.calvelio.oneclick.core.database.common.entities.ServerChange
import com.calvelio.oneclick.core.database.common.hilt.CommonDbModule
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.receiptupload.closeAppDatabase
import com.calvelio.oneclick.receiptupload.core.database.dao.CategoryDao
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptPreviewDao
import com.calvelio.oneclick.receiptupload.core.database.entities.category.Category
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations
import com.calvelio.oneclick.receiptupload.core.database.hilt.DbModule
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.ReceiptFilter
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptStoreLocal
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asQuery
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before fun before() = closeAppDatabase()
    @After fun after() = closeAppDatabase()

    private fun open() = DbModule.provideDatabase(context)
    /**
     * Reads the first column of the first row as text; the tests use it only for one-row
     * aggregates such as count(*) and group_concat.
     */
    private fun SupportSQLiteDatabase.text(sql: String) = query(sql).use { it.moveToFirst(); it.getString(0) }
    /**
     * Opens the database and builds the store over it, using the sync store that CommonDbModule
     * provides for that database; the !! fails the test at once if no sync store comes back.
     */
    private fun store() = open().let { ReceiptStoreLocal(ReceiptFileProvider(context), it, CommonDbModule.provideSyncStoreDb(it)!!) }
    /**
     * Ids are collected into sets, so the assertions hold whatever order the queries return.
     */
    private fun ids(list: List<ReceiptAndRelations>) = list.map { it.receipt.id }.toSet()

    /**
     * The drop list undoes what later versions add, so the migration from 1 does not meet those
     * tables and columns already present. The two inserts give the migrations data to carry: a
     * receipt with a one-byte preview in the old previewImage column, and server_sync rows for
     * that receipt and for category c1.
     */
    @Test fun createsTheCurrentSchemaAndMigratesAVersion1File() = runBlocking {
        // a fresh file: createAllTables, the FTS rebuild callback and Room's schema validation
        val sql = open().baseDb.openHelper.writableDatabase
        // back to version 1 by undoing what each checked-in migration adds
        listOf(
            "DROP TABLE identity_member", "DROP TABLE receipts_work_data", "DROP TABLE receipt_preview",
            "DROP INDEX index_user_identity_id", "ALTER TABLE user DROP COLUMN identity_id", "ALTER TABLE user DROP COLUMN data_zip",
            "ALTER TABLE category DROP COLUMN alternative_name", "ALTER TABLE category DROP COLUMN alternative_description",
            "ALTER TABLE category DROP COLUMN icon_primary", "ALTER TABLE category DROP COLUMN icon_secondary",
            "ALTER TABLE blob_info DROP COLUMN preview_small", "ALTER TABLE blob_info DROP COLUMN preview_large",
            "INSERT INTO receipt(id, name, category_id, page_count, process_state, retry_count, previewImage) VALUES ('r1', 'a.pdf', 'c1', 1, 0, 0, X'01')",
            "INSERT INTO server_sync VALUES ('s1', 'r1', 'receipt', 1, NULL, NULL), ('s2', 'c1', 'category', 1, NULL, NULL)",
        ).forEach(sql::execSQL)
        // The version is set last, after the rollback, and the database is closed, so the next
        // open sees a version-1 file and Room runs each migration from 1 up to LATEST_VERSION.
        sql.version = 1
        closeAppDatabase()

        val db = open()
        // The preview byte written into receipt.previewImage must reappear in receipt_preview for
        // r1.
        assertArrayEquals(byteArrayOf(1), db.daoProvider[ReceiptPreviewDao::class]!!.findByReceiptId("r1")?.previewImage)
        val migrated = db.baseDb.openHelper.writableDatabase
        assertEquals(ReceiptDatabase.LATEST_VERSION, migrated.version)
        // Of the two server_sync rows, only the category's object c1 remains, so the migrations
        // are expected to drop the receipt's row s1.
        assertEquals("c1", migrated.text("SELECT group_concat(object_id) FROM server_sync"))
        // The previewImage column stays on receipt, but the one receipt now holds NULL there; the
        // image is read only from receipt_preview.
        assertEquals("1", migrated.text("SELECT count(*) FROM receipt WHERE previewImage IS NULL"))
    }

    @Test fun outboxAndArchiveListTheirReceiptsByFilter() = runBlocking {
        val store = store()
        // Category hidden gets flags = 1 and the others get none; the outbox assertions expect
        // receipts in a flagged category to be left out.
        open().daoProvider[CategoryDao::class]!!.insert(listOf("c1", "c2", "hidden").map { Category(it, label = it, sortKey = it, flags = if (it == "hidden") 1 else null) })
        listOf("new" to "c1", "new2" to "c2", "inHidden" to "hidden", "sent" to "c1", "oldSent" to "c2").forEach { (id, category) ->
            store.insertReceipt(Receipt(id, "$id.pdf", categoryId = category))
        }
        // A sixth receipt, marked deleted, must appear in neither list.
        store.insertReceipt(Receipt("deleted", "deleted.pdf", categoryId = "c1", serverChange = ServerChange(DateTimeUtils.timestamp)))
        store.setDeletedAt("deleted")
        store.setProcessState("sent", ProcessState.Released)
        // oldSent's state date lies 60 days back, which keeps it out of the Today group in the
        // last assertion.
        store.setProcessState("oldSent", ProcessState.Done, DateTimeUtils.timestamp.minusDays(60))

        // Expected outbox: new and new2 only. inHidden is dropped by its category flag, deleted by
        // its deletion, and sent and oldSent by their states.
        assertEquals(setOf("new", "new2"), ids(store.getOutbox(ReceiptFilter().asQuery()).first()))
        assertEquals(setOf("new2"), ids(store.getOutbox(ReceiptFilter(categoryId = "c2").asQuery()).first()))
        // The count agrees with the unfiltered outbox list: 2.
        assertEquals(2, store.getOutboxCount().first())
        assertEquals(setOf("sent", "oldSent"), ids(store.getArchive(ReceiptFilter().asQuery()).first()))
        // DateGroup.Today keeps sent, whose state was set with no date given, and drops oldSent.
        assertEquals(setOf("sent"), ids(store.getArchive(ReceiptFilter(DateGroup.Today).asQuery()).first()))
    }

    @Test fun fullTextSearchFindsReceiptsByNameAndFollowsRenames() = runBlocking {
        val store = store()
        store.insertReceipt(Receipt("r1", "Tankstelle Mai.pdf", categoryId = "c1"))
        store.insertReceipt(Receipt("r2", "Baumarkt.pdf", categoryId = "c1"))

        // The lower-case start tank matches Tankstelle Mai.pdf, so the search is expected to match
        // word prefixes without regard to case.
        assertEquals(setOf("r1"), ids(store.search("tank")!!))
        store.setName("r1", "Hotel.pdf")
        // After setName, the old name's words no longer match; the full-text index is expected to
        // follow the rename.
        assertEquals(setOf<String>(), ids(store.search("tank")!!))
        // searchWithMatchInfo finds the new name by its start hot and wraps each hit; its
        // receiptAndRelations carries the receipt.
        assertEquals(setOf("r1"), ids(store.searchWithMatchInfo("hot")!!.map { it.receiptAndRelations }))
    }
}
