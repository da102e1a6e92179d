/*
 * Turns scan storage calls into domain-model calls: each method forwards to ScanStoreLocal,
 * mapping results with asDomainModel or arguments with asDatabaseModel before writes.
 * Flow-returning methods map every emitted value, so callers see updates as the store emits them.
 * Most mappings are forced non-null with !!, so a null mapping throws NullPointerException instead
 * of returning.
 */
package com.calvelio.oneclick.core.datasource.scan.repository

import com.calvelio.oneclick.core.datasource.common.repository.Repository
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage
import com.calvelio.oneclick.core.datasource.scan.local.ScanStoreLocal
import com.calvelio.oneclick.core.datasource.scan.mapper.asDatabaseModel
import com.calvelio.oneclick.core.datasource.scan.mapper.asDomainModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ScanRepository @Inject constructor(
    private val storeLocal: ScanStoreLocal
) : Repository {


    companion object {
        private const val TAG = "ScanRepository"
    }

    /**
     * Each emission is asserted non-null, so a null mapping ends the flow with
     * NullPointerException.
     */
    fun getOrCreateScanContainer(id: String): Flow<ScanContainer> = storeLocal
        .getOrCreateScanContainer(id)
        .map { it.asDomainModel()!! }


    /**
     * Here a null entity or null mapping passes through as null, so collectors must handle having
     * no container.
     */
    fun getLatestScanContainer(): Flow<ScanContainer?> = storeLocal.getLatestScanContainerAsFlow()
        .map {
            it?.asDomainModel()
        }


    fun newScanPage(
        id: String = UUID.randomUUID().toString(),
        containerId: String
    ): ScanPage = storeLocal.newScanPage(
        id,
        containerId
    ).asDomainModel()!!


    /**
     * A single null mapping throws, failing the whole list.
     */
    suspend fun getAllScanContainer(): List<ScanContainer> = storeLocal.getAllScanContainer()
        .map {
            it.asDomainModel()!!
        }

    suspend fun removeScanContainerById(id: String) = storeLocal.removeScanContainerById(id)
    suspend fun removeScanContainerById(ids: List<String>) = storeLocal.removeScanContainerById(ids)

    /**
     * Nullable result, so no assertion is applied.
     */
    suspend fun getScanContainer(id: String): ScanContainer? = storeLocal.getScanContainer(id)
        .asDomainModel()

    suspend fun insertScanPage(
        scanPage: ScanPage,
        createContainerIfNecessary: Boolean = false
    ) = storeLocal.insertScanPage(scanPage.asDatabaseModel()!!, createContainerIfNecessary)

    suspend fun insertNewScanContainer(): ScanContainer = storeLocal.insertNewScanContainer()
        .asDomainModel()!!


    suspend fun insertScan(scan: ScanContainer) = storeLocal.insertScan(scan.asDatabaseModel()!!)

    suspend fun updateScanPage(scanPage: ScanPage) = storeLocal.updateScanPage(scanPage.asDatabaseModel()!!)

    suspend fun removeScanPage(scanPage: ScanPage) = storeLocal.removeScanPage(scanPage.asDatabaseModel()!!)

    suspend fun setCategory(containerId: String, categoryId: String) = storeLocal.setCategory(containerId, categoryId)
}
