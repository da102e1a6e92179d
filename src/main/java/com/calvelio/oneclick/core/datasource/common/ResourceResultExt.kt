/*
 * Converts a ResourceResult into a Resource, and maps a Flow's values to Success, with exceptions
 * emitted as Error.
 */
package com.calvelio.oneclick.core.datasource.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

fun <T> ResourceResult<T>.asResource(): Resource<T> {
    return when (this) {
        is ResourceResult.Success -> Resource.Success(data)
        is ResourceResult.Error -> Resource.Error(throwable, data)
    }
}

fun <T> Flow<T>.asResult(): Flow<ResourceResult<T>> {
    return this
        .map<T, ResourceResult<T>> {
            ResourceResult.Success(it)
        }
        .catch { emit(ResourceResult.Error(it)) }
}
