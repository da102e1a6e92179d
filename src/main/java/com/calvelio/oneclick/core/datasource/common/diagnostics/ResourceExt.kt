/*
 * Logs a diagnostics event for a finished Resource, adding to the properties either an error
 * result carrying the throwable or a success result.
 */
package com.calvelio.oneclick.core.datasource.common.diagnostics

import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil

fun <T> Resource<T>?.logEventResult(
    tag: String,
    eventName: String,
    eventProperties: EventProperties? = null
) {
    // Null and still-loading resources produce no event.
    if (this == null || this is Resource.Loading) return

    // A caller-supplied EventProperties receives the result; otherwise a new one is created.
    val properties = eventProperties ?: EventProperties()
    when (this) {
        is Resource.Error -> properties.addErrorResult(throwable)
        else -> properties.addSuccessResult() // Resource loading is checked before, to be success it must be Resource.Success
    }

    TimberUtil.event(tag, eventName, properties)
}
