/*
 * Wraps an OkHttp response body so that reading it publishes download progress to a StateFlow kept
 * under a caller-given id in a shared concurrent map. Building the body registers a fresh flow.
 * Reads through source() pass through a forwarding source that counts bytes and publishes a
 * percentage. The map entry is removed once the rounded percentage hits 100 or the stream ends, so
 * getProgressPublisher returns null before construction or after removal.
 */
package com.calvelio.oneclick.core.datasource.common.network.api.storage

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.takeWhile
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import timber.log.Timber

/**
 * Extend ResponseBody to register StateFlow for updating download or
 * upload stream progress data
 */
class ProgressResponseBody(
    private val uniqueId: String,
    private val delegate: ResponseBody
) : ResponseBody() {
    /**
     * Captured at construction, so this body keeps updating its own flow even after the map entry
     * is removed or replaced by another body with the same id.
     */
    internal val progressPublisher: MutableStateFlow<Progress>?

    private val bufferedSource: BufferedSource by lazy {
        // Built once on first access, so every source() call shares one wrapper and one running
        // byte count.
        source(delegate.source()).buffer()
    }

    companion object {
        internal const val TAG = "ProgressResponseBody"
        private val progressPublishers = ConcurrentHashMap<String, MutableStateFlow<Progress>>()
        fun getProgressPublisher(uniqueId: String): Flow<Progress>? {
            return progressPublishers[uniqueId]?.let {
                // The returned flow completes at the first value with progress 100 or read length
                // equal to content length, and takeWhile does not emit that value.
                it.takeWhile { currentValue ->
                    currentValue.progress != 100f && currentValue.readLength != currentValue.contentLength
                }
            }
        }

        private fun addProgressPublisher(uniqueId: String) {
            progressPublishers[uniqueId] = MutableStateFlow(Progress(Long.MAX_VALUE, 0L, 0f))
        }

        private fun removeProgressPublisher(uniqueId: String) {
            progressPublishers.remove(uniqueId)
        }
    }

    init {
        addProgressPublisher(uniqueId)
        progressPublisher = progressPublishers[uniqueId]
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    /**
     * This method intercepts content of response body
     * when fetching chunks  and updates coroutine flow
     * while fetching
     */

    override fun source(): BufferedSource {
        return bufferedSource
    }

    private fun source(upstream: Source): Source {
        return object : ForwardingSource(upstream) {
            var totalBytesRead = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)

                // when the bytesRead is -1 when we have finished the read of objects
                if (bytesRead == -1L) {
                    Timber.tag(TAG).d("exhausted")
                    // At end of stream a final 100% value is published. With an unknown length,
                    // both size arguments are -1.
                    progressPublisher?.value = Progress(contentLength(), contentLength(), 100f)
                    closeAndRemovePublisher()
                    return bytesRead
                }

                totalBytesRead += bytesRead
                val contentLength = contentLength()
                val lastValue: Float
                // With an unknown length (-1), only the byte count moves and the percentage stays
                // 0.
                if (contentLength == -1L) {
                    Timber.tag(TAG).d("read: $totalBytesRead")
                    progressPublisher?.value = Progress(contentLength, totalBytesRead, 0f)
                } else {
                    // For example, 500 of 2000 bytes gives 25.0. 1995 gives 99.75, which rounds to
                    // 100 and triggers removal below.
                    lastValue = totalBytesRead.toFloat() / contentLength * 100f
                    progressPublisher?.value = Progress(contentLength(), totalBytesRead, lastValue)

                    // Remove the publisher once the progress reaches 100%
                    if (lastValue.roundToInt() == 100) {
                        // This only drops the map entry. Removing again at end of stream does
                        // nothing on a missing key.
                        closeAndRemovePublisher()
                    }

                    Timber.tag(TAG).d("progress: $lastValue")
                }

                return bytesRead
            }
        }
    }

    /**
     * When are finished remove publisher
     */
    internal fun closeAndRemovePublisher() {
        removeProgressPublisher(uniqueId)
    }
}
