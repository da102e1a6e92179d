/*
 * Hands a file Uri to an external app, either to view it or to share it. Both functions turn
 * file-scheme Uris into FileProvider content Uris and reject Uris that fail isValid. They then
 * resolve the MIME type and start an intent with read permission granted. If no matching activity
 * is found, they fall back to a chooser.
 */
package com.calvelio.oneclick.common.ui.extensions

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.calvelio.oneclick.libraries.io.isValid

import java.io.File
import java.io.IOException

/**
 * Open file with uri.
 */
@Throws(IOException::class)
fun Uri.openFile(context: Context, fileProviderAuthority: String) {
    // The FileProvider authority must match a declared provider. If the file lies outside that
    // provider's configured paths, getUriForFile throws IllegalArgumentException. A file Uri with
    // a null path fails at path!!.
    val fileUri: Uri = if (ContentResolver.SCHEME_FILE == scheme) {
        FileProvider.getUriForFile(context, fileProviderAuthority, File(path!!))
    } else {
        this
    }
    // An invalid Uri is reported as an IOException with no message.
    if (!fileUri.isValid(context, null)) throw IOException()
    val mapType = context.contentResolver.getType(fileUri)
    with(
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, mapType.takeUnless { TextUtils.isEmpty(it) } ?: "application/*")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    ) {
        try {
            context.startActivity(this)
        } catch (exception: ActivityNotFoundException) {
            // The chooser wraps the same intent, so the Uri and the read grant carry over to it.
            context.startActivity(Intent.createChooser(this, null))
        }
    }
}

/**
 * Share file uri.
 */
@Throws(IOException::class)
fun Uri.shareFile(context: Context, fileProviderAuthority: String) {
    val fileUri: Uri = if (ContentResolver.SCHEME_FILE == scheme) {
        FileProvider.getUriForFile(context, fileProviderAuthority, File(path!!))
    } else {
        this
    }
    if (!fileUri.isValid(context, null)) throw IOException()
    val mapType = context.contentResolver.getType(fileUri)
    with(
        Intent(Intent.ACTION_SEND).apply {
            // For ACTION_SEND the Uri goes in EXTRA_STREAM rather than in the intent data, so the
            // type is set on its own.
            type = mapType.takeUnless { TextUtils.isEmpty(it) } ?: "application/*"
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    ) {
        try {
            context.startActivity(this)
        } catch (exception: ActivityNotFoundException) {
            context.startActivity(Intent.createChooser(this, null))
        }
    }
}
