/*
 * Builds diagnostics loggers for a download and converts it into the smaller request used to fetch
 * a download URL. Both logger builders tag their events with a file type taken from the request's
 * URI, and they differ only in which TimberUtil factory receives the properties.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.download

import android.net.Uri
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.diagnostics.logger.Logger
import com.calvelio.oneclick.libraries.io.getMimeType
import java.io.File

fun DownloadRequest.eventPerfLogger(tag: String, eventName: String): Logger {
    val properties = EventProperties()
    try {
        // Any failure here, such as a URI without a path, just leaves the type property out rather
        // than breaking logging.
        val fileType = File(Uri.parse(this.uriString).path!!).getMimeType()
        properties.add("type", fileType)
    } catch (ignore: Throwable) { /* ignore */
    }

    return TimberUtil.eventPerfLogger(tag, eventName, properties)
}

fun DownloadRequest.eventFileLogger(tag: String, eventName: String): Logger {
    val properties = EventProperties()
    try {
        val fileType = File(Uri.parse(this.uriString).path!!).getMimeType()
        properties.add("type", fileType)
    } catch (ignore: Throwable) { /* ignore */
    }

    return TimberUtil.eventLogger(tag, eventName, properties)
}

fun DownloadRequest.toDownloadUrlRequest(): DownloadUrlRequest {
    return DownloadUrlRequest(
        organizationId = this.organizationId,
        blobId = this.blobId,
        filename = this.filename,
        contentDisposition = this.contentDisposition
    )
}
