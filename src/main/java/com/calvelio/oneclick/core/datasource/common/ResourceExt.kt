package com.calvelio.oneclick.core.datasource.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Transform any [Flow] to use the [Resource] sealed class.
 * Emits [Resource.Loading] before the flow is being collected.
 * Emits [Resource.Success] when success any value.
 * Emits [Resource.Error] when any error is thrown.
 *
 * @receiver Any value provided by a [Flow]
 * @return A Flow that contains as value any of the [Resource] types.
 */
fun <T> Flow<T>.asResource(): Flow<Resource<T>> =
    this.map<T, Resource<T>> {
        Resource.Success(it)
    }.onStart {
        // onStart runs before upstream collection begins, so Loading is always the first value
        // emitted.
        emit(Resource.Loading())
    }.catch {
        // Placed after map and onStart so it catches their failures too. The flow completes after
        // emitting Error.
        emit(Resource.Error(it))
    }
