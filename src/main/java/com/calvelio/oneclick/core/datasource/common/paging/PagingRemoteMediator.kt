/*
 * Drives offset-based paging into local storage. A refresh fetches from offset 0 and replaces the
 * stored results. An append resumes from the stored key's next offset and inserts. Prepend never
 * fetches. Subclasses supply the network call, the two local writes and the key lookup. The next
 * offset saved with each page is what getPagingKey must return on the following append, and 0
 * there marks the end.
 */
package com.calvelio.oneclick.core.datasource.common.paging

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.LoadType.APPEND
import androidx.paging.LoadType.PREPEND
import androidx.paging.LoadType.REFRESH
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult.Error
import androidx.paging.RemoteMediator.MediatorResult.Success

import com.calvelio.oneclick.core.database.common.entities.paging.PagingKey
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.paging.PagingResponse
import com.calvelio.oneclick.core.utils.DateTimeUtils

import java.time.LocalDateTime

@OptIn(ExperimentalPagingApi::class)
abstract class PagingRemoteMediator<T : Any, A : Any> : RemoteMediator<Int, T>() {

    @Throws(ApiException::class)
    protected abstract suspend fun requestFromNetwork(offset: Int, limit: Int): PagingResponse<A>

    protected abstract suspend fun insertPagingResultLocal(
        results: List<A>,
        nextOffset: Int,
        timestamp: LocalDateTime
    )

    protected abstract suspend fun refreshPagingResultLocal(
        results: List<A>,
        nextOffset: Int,
        timestamp: LocalDateTime
    )

    override suspend fun load(loadType: LoadType, state: PagingState<Int, T>): MediatorResult {
        // Taken before the request, so every row written by this load shares one timestamp.
        val loadTimyestamp = DateTimeUtils.getTimestamp()
        var offset: Int

        try {
            offset = when (loadType) {
                REFRESH -> 0
                PREPEND -> return Success(endOfPaginationReached = true)
                APPEND -> {
                    val pagingKey = getPagingKey()
                    // A missing key or a next offset of 0 means earlier loads already reached the
                    // end.
                    if (pagingKey == null || pagingKey.nextOffset == 0) {
                        return Success(endOfPaginationReached = true)
                    }
                    pagingKey.nextOffset
                }
            }

            // For example, offset 40 with pageSize 20: twenty results store 60, thirteen store 0
            // and end paging.
            val limit = state.config.pageSize
            val response = requestFromNetwork(offset, limit)
            val results = response.items

            // A partial page means no more data; a next offset of 0 marks that end
            offset = if (results.size == limit) offset + limit else 0

            // Only a refresh goes through the replacing write. Appends add to what is stored.
            if (loadType == REFRESH) {
                refreshPagingResultLocal(results, offset, loadTimyestamp)
            } else {
                insertPagingResultLocal(results, offset, loadTimyestamp)
            }

            return Success(endOfPaginationReached = results.size < limit)
        } catch (exception: ApiException) {
            return Error(exception)
        }

    }

    /**
     * Returns the key stored by the last write. Null on append is treated as the end of data.
     */
    abstract suspend fun getPagingKey(): PagingKey?
}
