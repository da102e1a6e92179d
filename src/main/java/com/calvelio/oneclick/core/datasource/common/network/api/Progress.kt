package com.calvelio.oneclick.core.datasource.common.network.api

/**
 * Transfer progress of an upload or download; progress is a percentage from 0 to 100. The last
 * value of a transfer carries its result in data.
 */
data class Progress<T>(
    val contentLength: Long,
    val readLength: Long,
    val progress: Float,
    val data: T? = null,
)
