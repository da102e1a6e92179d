/*
 * Wraps an OkHttp RequestBody so that bytes written during upload are counted and published as
 * Progress into a MutableStateFlow. The flow is kept in a shared map under uniqueId. Constructing
 * the body registers the flow, and callers read it through getProgressPublisher. The map entry is
 * removed once the written count reaches the content length or the percent rounds to 100. A
 * zero-length body is marked complete after writing.
 */
package com.calvelio.oneclick.core.datasource.common.network.api.storage

import java.io.File
import java.net.URLConnection
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.takeWhile
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import timber.log.Timber

internal class ProgressRequestBody(
    private val uniqueId: String,
    private val delegate: RequestBody
) : RequestBody() {

    /**
     * Initializers run in declaration order, so this registration happens before the lookup below
     * reads the map.
     */
    init {
        addProgressPublisher(uniqueId)
    }

    /**
     * Captured once, so this body keeps updating the same flow after its map entry has been
     * removed.
     */
    private val progressPublisher = progressPublishers[uniqueId]

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    /**
     * Make request body wrapped with the progress sink to track progress.
     */
    override fun writeTo(sink: BufferedSink) {
        val progressSink = sink
            .progressSink()
            .buffer()
        delegate.writeTo(progressSink)
        // Flushing the buffered wrapper pushes the remaining bytes through the progress sink.
        // Without it, the last bytes and the final progress update could stay buffered.
        progressSink.flush()// must flush!
        // A zero-length body may never reach the sink's write, so completion is published here
        // instead.
        if (contentLength() == 0L) {
            progressPublisher?.value = Progress(0L, 0L, 100f)
            closeAndRemovePublisher()
        }
    }

    /**
     * Sink wrapper to calculate and set write progress.
     */
    @Suppress("LocalVariableName")
    private fun Sink.progressSink(): ForwardingSink = object : ForwardingSink(this) {

        /**
         * Current write bytes
         */
        var totalBytesWritten: Long = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            totalBytesWritten += byteCount
            val contentLength = contentLength()
            // An unknown length of -1 also takes this branch on the first write, because any count
            // is at least -1.
            if(totalBytesWritten >= contentLength) {    // completed or exhausted
                Timber.tag(TAG).d(if(totalBytesWritten > contentLength) "exhausted" else "finished")
                progressPublisher?.value =
                    Progress(contentLength(), contentLength(), 100f)
                closeAndRemovePublisher()
            }
            else {  // partially written
                // Example: 2,500 of 10,000 bytes gives 25.0. 9,960 of 10,000 gives 99.6, which
                // rounds to 100 and removes the map entry before the last write.
                val progress = totalBytesWritten.toFloat() / contentLength * 100f
                progressPublisher?.value = Progress(contentLength(), totalBytesWritten, progress)
                if(progress.roundToInt() == 100) closeAndRemovePublisher()
                Timber.tag(TAG).d("progress: $progress")
            }
        }

    }

    private fun closeAndRemovePublisher() {
        removeProgressPublisher(uniqueId)
    }

    companion object {
        private const val TAG = "ProgressRequestBody"

        /**
         * Returns null when the file name maps to no known content type.
         */
        fun File.mediaType(): MediaType? = URLConnection.getFileNameMap()
                .getContentTypeFor(absolutePath)
                ?.toMediaTypeOrNull()

        /**
         * Shared by every instance and keyed only by uniqueId, so a second body with the same id
         * replaces the earlier flow.
         */
        private val progressPublishers = ConcurrentHashMap<String, MutableStateFlow<Progress>>()
        private fun addProgressPublisher(uniqueId: String) {
            // A total of Long.MAX_VALUE with 0 written lets the initial value pass the takeWhile
            // check in getProgressPublisher.
            progressPublishers[uniqueId] = MutableStateFlow(Progress(Long.MAX_VALUE, 0, 0f))
        }

        private fun removeProgressPublisher(uniqueId: String) {
            progressPublishers.remove(uniqueId)
        }

        /**
         * Returns null if the id was never registered or its entry was already removed. The
         * returned flow ends before emitting a value at 100 percent or one where readLength equals
         * contentLength, so collectors see completion as the flow finishing.
         */
        fun getProgressPublisher(uniqueId: String): Flow<Progress>? {
            return progressPublishers[uniqueId]?.takeWhile { value ->
                value.progress != 100f && value.readLength != value.contentLength
            }
        }

    }
}
