/*
 * Logs a diagnostics event for a ResourceResult, adding to the properties an error result with its
 * throwable or a success result.
 */
package com.calvelio.oneclick.core.datasource.common.diagnostics

import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil

fun <T> ResourceResult<T>?.logEventResult(
    tag: String,
    eventName: String,
    eventProperties: EventProperties? = null
) {
    // A null result logs nothing.
    if (this == null) return

    // Caller-supplied properties receive the result; otherwise a new object does.
    val properties = eventProperties ?: EventProperties()
    when (this) {
        is ResourceResult.Error -> properties.addErrorResult(throwable)
        else -> properties.addSuccessResult()
    }

    TimberUtil.event(tag, eventName, properties)
}
