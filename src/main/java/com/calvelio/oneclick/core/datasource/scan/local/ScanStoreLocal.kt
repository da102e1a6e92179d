/*
 * Keeps scanned pages and their containers in the local store, pairing each page's database row
 * with the two image files it points at. New pages get file URIs from ScanFileProvider keyed by
 * the page id, and reads and writes are passed straight to ScanStoreDb. Removal goes through both
 * sides: the database row is deleted and each page's original and enhanced files are deleted from
 * disk.
 */
package com.calvelio.oneclick.core.datasource.scan.local

import android.net.Uri
import com.calvelio.oneclick.core.database.scan.ScanStoreDb
import com.calvelio.oneclick.core.database.scan.entities.ScanContainer
import com.calvelio.oneclick.core.database.scan.entities.ScanContainerWithPages
import com.calvelio.oneclick.core.database.scan.entities.ScanPage
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.io.tryDelete
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ScanStoreLocal @Inject constructor(
    private val fileProvider: ScanFileProvider,
    private val scanStoreDb: ScanStoreDb,
) {

    /**
     * Both URIs come from the same id, so a page built again with an existing id points at that
     * page's same files; the id defaults to a fresh random UUID.
     */
    fun newScanPage(id: String = UUID.randomUUID().toString(), containerId: String): ScanPage {
        return ScanPage(
            id = id,
            containerId = containerId,
            uriOriginal = fileProvider.uriOriginal(id).toString(),
            uriEnhanced = fileProvider.uriEnhanced(id).toString()
        )
    }

    fun getLatestScanContainerAsFlow(): Flow<ScanContainerWithPages?> =
        scanStoreDb.getLatestScanContainerAsFlow()

    suspend fun insertNewScanContainer(): ScanContainerWithPages {
        // The container gets a random UUID and the current timestamp; the result is built locally
        // with no pages rather than read back from the database.
        val container = ScanContainer(UUID.randomUUID().toString(), null, DateTimeUtils.timestamp)
        scanStoreDb.insertScanContainer(container)
        return ScanContainerWithPages(container, emptyList())
    }

    fun getOrCreateScanContainer(id: String): Flow<ScanContainerWithPages?> =
        scanStoreDb.getOrCreateScanContainer(id)

    suspend fun getScanContainer(id: String): ScanContainerWithPages? =
        scanStoreDb.getScanContainer(id)

    suspend fun getAllScanContainer(): List<ScanContainerWithPages> =
        scanStoreDb.getAllScanContainer()


    suspend fun insertScan(scanContainerWithPages: ScanContainerWithPages) {
        scanStoreDb.insertScan(scanContainerWithPages)
    }

    suspend fun insertScanPage(
        scanPage: ScanPage,
        createContainerIfNecessary: Boolean = false
    ) {
        scanStoreDb.insertScanPage(scanPage, createContainerIfNecessary)
    }

    suspend fun updateScanPage(scanPage: ScanPage) {
        scanStoreDb.updateScanPage(scanPage)
    }

    suspend fun removeScanPage(scanPage: ScanPage) {
        scanStoreDb.deleteScanPage(scanPage.id)
        removeFiles(scanPage)
    }

    /**
     * An id with no stored container is ignored.
     */
    suspend fun removeScanContainerById(id: String) {
        getScanContainer(id)?.let {
            removeScanContainer(it)
        }
    }

    /**
     * Ids are handled one at a time, each looked up again before removal.
     */
    suspend fun removeScanContainerById(ids: List<String>) {
        ids.forEach {
            removeScanContainerById(it)
        }
    }

    /**
     * Every page's files are deleted first, then the container row by its id.
     */
    suspend fun removeScanContainer(containerWithPages: ScanContainerWithPages) {
        containerWithPages.pages.forEach {
            removeFiles(it)
        }
        scanStoreDb.deleteContainerById(containerWithPages.container.id)
    }

    suspend fun removeScanContainer(containerWithPages: List<ScanContainerWithPages>) {
        containerWithPages.forEach {
            removeScanContainer(it)
        }
    }

    suspend fun setCategory(
        containerId: String,
        categoryId: String
    ) {
        scanStoreDb.setCategory(containerId, categoryId)
    }

    private suspend fun removeFiles(scanPage: ScanPage) {
        // A URI with no path component makes the non-null assertion below throw.
        val uris = listOf(Uri.parse(scanPage.uriOriginal), Uri.parse(scanPage.uriEnhanced))
        // Deletion runs on the IO dispatcher so disk work stays off the caller's thread.
        withContext(Dispatchers.IO) {
            uris.forEach {
                File(it.path!!).tryDelete()
            }
        }
    }
}
