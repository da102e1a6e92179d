package com.calvelio.oneclick.core.datasource.common.network

import com.calvelio.oneclick.core.datasource.common.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * databaseQuery is invoked twice: firstOrNull takes a one-off snapshot for Loading, where an empty
 * flow yields null.
 */
object DataAccessStrategy {

    /**
     * Reads local data with [databaseQuery], asks [shouldFetch] if remote fetch is needed.
     * If needed, calls [fetch] then [saveFetchResult], and finally re-emits local data.
     * If fetching or saving fails, [onFetchFailed] is called and local data is emitted as an error.
     */
    fun <T: Any, A> performGet(
        databaseQuery: () -> Flow<T?>,
        fetch: suspend () -> A,
        saveFetchResult: suspend (A) -> Unit,
        shouldFetch: suspend (T?) -> Boolean = { true },
        onFetchFailed: suspend (Throwable) -> Unit = {}
    ): Flow<Resource<T?>> = flow {
        // 1) Read current DB value
        val dbValue = databaseQuery().firstOrNull()

        // 2) Emit "loading" with anything we already have
        emit(Resource.Loading(dbValue))

        // 3) Decide if we should fetch from network
        val result: Flow<Resource<T?>> = if (shouldFetch(dbValue)) {
            // Any Throwable from fetch or saveFetchResult lands in getOrElse, so a save failure
            // also calls onFetchFailed even though the fetch succeeded.
            runCatching {
                // 4) Fetch remote & persist
                val remote = fetch()
                saveFetchResult(remote)

                // 5) Re-emit refreshed DB value
                databaseQuery().map { Resource.Success(it) }
            }.getOrElse { error ->
                if (error is CancellationException) throw error
                // notify the failure hook
                onFetchFailed(error)

                // emit Error but keep any existing data
                databaseQuery().map { local ->
                    Resource.Error(error, local)
                }
            }
        } else {
            // 6) No fetch needed: just stream DB as Success
            databaseQuery().map { Resource.Success(it) }
        }
        // emitAll keeps collecting the query flow until it completes, so every later database
        // change arrives with the same wrapper, Error included.
        emitAll(result)
    }
}
