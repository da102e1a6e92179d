package com.calvelio.oneclick.core.datasource.common.network.api

/**
 * Error body kept as the text the server sent, for calls whose errors have no fixed JSON form.
 * Read by [RawErrorConverterFactory].
 */
data class RawError(val raw: String) : ApiError {
    override val message: String
        get() = raw
}
