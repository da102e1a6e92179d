/*
 * Builds diagnostics loggers for an upload by reading the local file named by uriString. The
 * performance logger gets the file's mime type and byte length, and the event logger adds the mime
 * type as a "type" property. Both treat an unparsable URI or an unreadable file as missing data
 * rather than as an error.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload

import android.net.Uri
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.FilePerformanceFormatProvider
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.diagnostics.logger.Logger
import com.calvelio.oneclick.libraries.io.getMimeType
import java.io.File

internal fun BlobUploadRequest.eventPerfFileLogger(tag: String, eventName: String): Logger {
  val mimeType = try {
    val file = File(requireNotNull(Uri.parse(uriString).path))
    FilePerformanceFormatProvider(file.getMimeType(), file.length())
  } catch (t: Throwable) {
    // Any failure falls back to no mime type and a length of zero, so building this logger does
    // not throw.
    FilePerformanceFormatProvider(null, 0L)
  }
  return TimberUtil.eventPerfFileLogger(tag, eventName, mimeType, null)
}

internal fun BlobUploadRequest.eventFileLogger(tag: String, eventName: String): Logger {
  val extraProperties = EventProperties().apply {
    try {
      add("type", File(requireNotNull(Uri.parse(uriString).path)).getMimeType())
    } catch (t: Throwable) {
      // The file type is optional; log the event without it.
    }
  }

  return TimberUtil.eventLogger(tag, eventName, extraProperties)
}
