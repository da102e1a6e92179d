// Stand-in for ML Kit's document scanner (com.google.mlkit.vision.documentscanner), which Maven
// Central does not serve: only the members this app calls. Scanning is the device's (a Play
// services screen); here the start intent opens no camera, and the pages come back through the
// activity result, whose intent carries their image URIs under EXTRA_PAGES.
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GmsDocumentScannerOptions private constructor(
    val galleryImportAllowed: Boolean,
    val pageLimit: Int,
    val resultFormats: IntArray,
    val scannerMode: Int,
) {
    class Builder {
        private var galleryImportAllowed = false
        private var pageLimit = 0
        private var resultFormats = intArrayOf(RESULT_FORMAT_JPEG)
        private var scannerMode = SCANNER_MODE_FULL

        fun setGalleryImportAllowed(allowed: Boolean) = apply { galleryImportAllowed = allowed }
        fun setPageLimit(limit: Int) = apply { pageLimit = limit }
        fun setResultFormats(vararg formats: Int) = apply { resultFormats = formats }
        fun setScannerMode(mode: Int) = apply { scannerMode = mode }
        fun build() = GmsDocumentScannerOptions(galleryImportAllowed, pageLimit, resultFormats, scannerMode)
    }

    companion object {
        const val RESULT_FORMAT_JPEG = 101
        const val SCANNER_MODE_FULL = 1
    }
}

class GmsDocumentScanner internal constructor(private val options: GmsDocumentScannerOptions) {

    /** The sender of the scan request; the scanner screen answers it with the activity result. */
    fun getStartScanIntent(activity: Activity): Task<IntentSender> {
        val intent = Intent(ACTION_SCAN)
            .setPackage(activity.packageName)
            .putExtra(EXTRA_GALLERY_IMPORT_ALLOWED, options.galleryImportAllowed)
            .putExtra(EXTRA_PAGE_LIMIT, options.pageLimit)
            .putExtra(EXTRA_RESULT_FORMATS, options.resultFormats)
            .putExtra(EXTRA_SCANNER_MODE, options.scannerMode)
        val pendingIntent = PendingIntent.getActivity(
            activity, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return Tasks.forResult(pendingIntent.intentSender)
    }

    companion object {
        private const val ACTION_SCAN = "com.google.mlkit.vision.documentscanner.SCAN"
        private const val EXTRA_GALLERY_IMPORT_ALLOWED = "galleryImportAllowed"
        private const val EXTRA_PAGE_LIMIT = "pageLimit"
        private const val EXTRA_RESULT_FORMATS = "resultFormats"
        private const val EXTRA_SCANNER_MODE = "scannerMode"
    }
}

object GmsDocumentScanning {
    @JvmStatic
    fun getClient(options: GmsDocumentScannerOptions) = GmsDocumentScanner(options)
}

class GmsDocumentScanningResult private constructor(val pages: List<Page>?) {

    class Page(val imageUri: Uri)

    companion object {
        /** Key of the scanned pages' image URIs (an ArrayList of Uri) in the result intent. */
        const val EXTRA_PAGES = "com.google.mlkit.vision.documentscanner.PAGES"

        /** Null when the intent carries no scan result. */
        @JvmStatic
        fun fromActivityResultIntent(data: Intent?): GmsDocumentScanningResult? {
            if (data?.hasExtra(EXTRA_PAGES) != true) return null
            @Suppress("DEPRECATION")
            val uris = data.getParcelableArrayListExtra<Uri>(EXTRA_PAGES)
            return GmsDocumentScanningResult(uris?.map { Page(it) })
        }
    }
}
