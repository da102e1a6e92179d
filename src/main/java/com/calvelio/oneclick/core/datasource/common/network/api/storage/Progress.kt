/*
 * Upload snapshot: total bytes, bytes written so far, and percent from 0 to 100.
 */
package com.calvelio.oneclick.core.datasource.common.network.api.storage

data class Progress(val contentLength: Long, val readLength: Long, val progress: Float)
