/*
 * Keeps categories in the local store in step with the network store, using a per-member sync
 * status table to decide when to fetch again. A sync always runs in the same order: mark the start
 * with a timestamp, fetch by organization, upsert the rows with that timestamp, then record
 * SUCCEED or FAILED with it. syncCategories runs this eagerly and returns the local rows.
 * getCategories hands the same steps to DataAccessStrategy.performGet around the local flow, and
 * getCategoriesOrdered filters and sorts that flow on the IO dispatcher.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.network.DataAccessStrategy
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.receiptupload.core.database.entities.category.CategoryAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.local.CategoryStoreLocal
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDatabaseModel
import com.calvelio.oneclick.receiptupload.core.datasource.network.CategoryStoreNetwork
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

class CategoryRepository internal constructor(
  private val storeLocal: CategoryStoreLocal,
  private val storeNetwork: CategoryStoreNetwork,
) {
  companion object {
    private const val TAG = "CategoryRepository"
  }

  /**
   * SUCCEED, and any status other than the three listed, returns false.
   */
  suspend fun shouldSyncCategories(networkMemberId: String): Boolean {
    // Sync when there is no status yet, the last sync failed or the status is unspecified.
    val status = storeLocal.getSyncTableStatus(networkMemberId)
    return status == null || status == SyncStatus.FAILED || status == SyncStatus.NOT_SPECIFIED
  }

  suspend fun setStartSync(timestamp: LocalDateTime, networkMemberId: String) {
    storeLocal.setStartSyncAll(timestamp = timestamp, networkMemberId = networkMemberId)
  }

  suspend fun setSyncTableStatus(
    timestamp: LocalDateTime,
    networkMemberId: String,
    syncStatus: SyncStatus,
    ignoreItemsWithSucceedState: Boolean,
  ) {
    storeLocal.setSyncTableStatus(
      timestamp = timestamp,
      networkMemberId = networkMemberId,
      syncStatus = syncStatus,
      ignoreItemsWithSucceedState = ignoreItemsWithSucceedState
    )
  }

  /**
   * Unlike syncCategories, this neither marks the start nor records a status; those are separate
   * calls through setStartSync and setSyncTableStatus. A null network result becomes an empty
   * list, so upsertSyncedAll still runs with no items.
   */
  suspend fun syncAllCategoryServerToLocal(syncTimestamp: LocalDateTime, organizationId: String, networkMemberId: String) {
    storeNetwork.getAll(
      organizationId = organizationId,
    ).orEmpty().also { categories ->
      storeLocal.upsertSyncedAll(
        timestamp = syncTimestamp,
        items = categories.map { category ->
          category.asDatabaseModel()!!
        }
      )
    }
  }

  /**
   * The try block's result, all local rows, is returned through TimberUtil.event.
   */
  suspend fun syncCategories(memberId: String, organizationId: String, syncTimestamp: LocalDateTime): List<CategoryAndRelations> {
    return TimberUtil.event(TAG, "Sync_Categories") {
      try {
        // The same syncTimestamp goes to the start mark, the upsert and the status, so all three
        // refer to this one run.
        storeLocal.setStartSyncAll(timestamp = syncTimestamp, networkMemberId = memberId)

        storeNetwork.getAll(
          organizationId = organizationId,
        ).orEmpty().also { categories ->
          storeLocal.upsertSyncedAll(
            timestamp = syncTimestamp,
            items = categories.map { category ->
              category.asDatabaseModel()!!
            }
          )
        }

        setSyncTableStatus(
          timestamp = syncTimestamp,
          networkMemberId = memberId,
          syncStatus = SyncStatus.SUCCEED,
          ignoreItemsWithSucceedState = true
        )

        // This reads the whole local table, not only the rows just fetched.
        storeLocal.getAll().orEmpty()
      } catch (e: Throwable) {
        Timber.tag(TAG).e(e)

        // After a failure the status becomes FAILED, so shouldSyncCategories returns true next
        // time. The error is then rethrown to the caller.
        setSyncTableStatus(
          timestamp = syncTimestamp,
          networkMemberId = memberId,
          syncStatus = SyncStatus.FAILED,
          ignoreItemsWithSucceedState = true
        )

        throw e
      }
    }
  }

  private fun getCategories(organizationId: String, memberId: String): Flow<Resource<List<CategoryAndRelations>?>> {
    // The timestamp is taken when the flow is built, so every fetch made through this flow shares
    // it.
    val timestamp = DateTimeUtils.timestamp

    // The second lambda marks the start and fetches. The third stores the rows and then records
    // SUCCEED, so the status is written only after a successful upsert.
    return DataAccessStrategy.performGet(
      databaseQuery = {
        storeLocal.getAllAsFlow()
      },
      {
        storeLocal.setStartSyncAll(timestamp = timestamp, networkMemberId = memberId)
        storeNetwork.getAll(
          organizationId = organizationId
        )
      },
      { categories ->
        storeLocal.upsertSyncedAll(timestamp = timestamp, items = categories.orEmpty().map { category ->
          category.asDatabaseModel()!!
        })
        storeLocal.setSyncTableStatus(
          timestamp = timestamp,
          networkMemberId = memberId,
          syncStatus = SyncStatus.SUCCEED,
          ignoreItemsWithSucceedState = true
        )
        TimberUtil.event(TAG, "Sync_Categories", EventProperties().addSuccessResult())
      },
      shouldFetch = { data ->
        data.isNullOrEmpty() || shouldSyncCategories(memberId)
      },
      onFetchFailed = { e ->
        storeLocal.setSyncTableStatus(
          timestamp = timestamp,
          networkMemberId = memberId,
          syncStatus = SyncStatus.FAILED,
          ignoreItemsWithSucceedState = true
        )
        TimberUtil.event(TAG, "Sync_Categories", EventProperties().addErrorResult(e))
      }
    ).flowOn(context = Dispatchers.IO)
  }

  /**
   * includeDisabled defaults to true, so disabled categories are kept unless the caller passes
   * false; deleted ones are always removed.
   */
  fun getCategoriesOrdered(
    organizationId: String,
    memberId: String,
    includeDisabled: Boolean = true
  ): Flow<Resource<List<Category>>> {
    return getCategories(
      organizationId = organizationId,
      memberId = memberId
    ).toCategoriesOrdered(
      includeDisabled = includeDisabled
    ).flowOn(context = Dispatchers.IO)
  }
}
