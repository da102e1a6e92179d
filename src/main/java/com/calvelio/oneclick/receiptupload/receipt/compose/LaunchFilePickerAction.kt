/*
 * Click handler that opens the file picker for the given MIME types. It does nothing while
 * userLoaded is false.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

internal class LaunchFilePickerAction(
    private val userLoaded: Boolean,
    private val launcherFile: ManagedActivityResultLauncher<Array<String>, List<@JvmSuppressWildcards Uri>>,
    private val fileMimeTypes: List<String>
) : () -> Unit {
    override fun invoke() {
        if (userLoaded) {
            // The launcher takes an array, so the list is converted here. The picked URIs come
            // back as a list through the launcher's callback.
            launcherFile.launch(fileMimeTypes.toTypedArray())
        }
    }
}
