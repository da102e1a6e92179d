/*
 * Wraps the scan DAO to store scan containers and their pages, exposing suspend calls and Flows to
 * callers. Most methods pass straight through to scanDao. insertScan and insertScanPage group
 * several DAO calls inside one dbExecutor.withTransaction block. getOrCreateScanContainer makes
 * sure a container row exists before observing it, so its flow only emits non-null containers.
 */
package com.calvelio.oneclick.core.database.scan

import android.net.Uri
import com.calvelio.oneclick.core.database.common.DatabaseExecutor
import com.calvelio.oneclick.core.database.scan.dao.ScanDao
import com.calvelio.oneclick.core.database.scan.entities.ScanContainer
import com.calvelio.oneclick.core.database.scan.entities.ScanContainerWithPages
import com.calvelio.oneclick.core.database.scan.entities.ScanPage
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.io.tryDelete
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class ScanStoreDb @Inject constructor(private val dbExecutor: DatabaseExecutor, internal val scanDao: ScanDao) {

    /**
     * Reads the container once. If it is missing, inserts a ScanContainer with a null second field
     * and the current timestamp, then observes it. Insert failures are logged under TAG and
     * rethrown, so the collector still gets the error.
     */
    fun getOrCreateScanContainer(id: String): Flow<ScanContainerWithPages> = flow {
        val container = scanDao.getScanContainer(id)
        val containerFlow = if (container == null) {
            try {
                scanDao.insert(ScanContainer(id, null, DateTimeUtils.timestamp))
                scanDao.getScanContainerAsFlow(id)
                    .filterNotNull()
                    .map { it }
            } catch (e: Throwable) {
                Timber.tag(TAG).d(e)
                throw e
            }
        } else {
            scanDao.getScanContainerAsFlow(id)
                .filterNotNull()
                .map { it }
        }
        // Keeps this flow collecting the DAO flow for as long as the caller does, so later page or
        // container changes are re-emitted.
        emitAll(containerFlow)
    }

    fun getLatestScanContainerAsFlow() = scanDao.getLatestScanContainerAsFlow()

    fun getScanContainerAsFlow(id: String): Flow<ScanContainerWithPages?> = scanDao.getScanContainerAsFlow(id)

    suspend fun getScanContainer(id: String) = scanDao.getScanContainer(id)

    suspend fun getAllScanContainer(): List<ScanContainerWithPages> {
        return scanDao.getAll()
    }

    /**
     * Writes the container row before its pages, and does both in one transaction.
     */
    suspend fun insertScan(scanContainerWithPages: ScanContainerWithPages) = dbExecutor.withTransaction {
            scanDao.insert(scanContainerWithPages.container)
            scanContainerWithPages.pages.forEach { scanDao.insertScanPage(it) }
    }

    suspend fun insertScanContainer(scanContainer: ScanContainer) {
        scanDao.insert(scanContainer)
    }

    /**
     * With createContainerIfNecessary, a page whose container is missing gets a new container that
     * has only its id and creation time set. The existence check, order lookup and insert share
     * one transaction.
     */
    suspend fun insertScanPage(scanPage: ScanPage, createContainerIfNecessary: Boolean = false) {
        dbExecutor.withTransaction {
            if (createContainerIfNecessary) {
                if (scanDao.getScanContainer(scanPage.containerId) == null) {
                    scanDao.insert(
                        ScanContainer(
                            scanPage.containerId,
                            createdAt = DateTimeUtils.timestamp
                        )
                    )
                }
            }
            // Pages without an explicit order are appended after the last one
            if (scanPage.pageOrder == 0) {
                // Mutates the passed page. For example, if pages ordered 1 to 3 exist, the new
                // page gets 4. If the container has no pages, the DAO returns null, so the page
                // gets 1.
                scanPage.pageOrder = (scanDao.getLastScanPageOrder(scanPage.containerId) ?: 0) + 1
            }
            scanDao.insertScanPage(scanPage)
        }
    }

    suspend fun updateScanPage(scanPage: ScanPage) {
        scanDao.updateScanPage(scanPage)
    }

    suspend fun deleteScanPage(id: String) {
        scanDao.deleteScanPage(id)
    }

    suspend fun deleteContainerById(id: String) {
        scanDao.deleteContainerById(id)
    }

    suspend fun setCategory(containerId: String, categoryId: String) {
        scanDao.setCategory(containerId, categoryId)
    }

    private suspend fun removeFiles(scanPage: ScanPage) {
        val uris = listOf(
            Uri.parse(scanPage.uriOriginal),
            Uri.parse(scanPage.uriEnhanced)
        )
        withContext(Dispatchers.IO) {
            uris.forEach {
                File(it.path!!).tryDelete()
            }
        }
    }

    companion object {
        private const val TAG = "ScanStoreDb"
    }

}
