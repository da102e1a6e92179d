/*
 * Deletes, in list order, the local file for each Uri; a Uri with a null path throws.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import android.net.Uri
import com.calvelio.oneclick.libraries.io.tryDelete
import java.io.File

suspend fun deleteReceiptFiles(uris: List<Uri>) =
    uris.forEach { File(it.path!!).tryDelete() }
