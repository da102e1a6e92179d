package com.calvelio.oneclick.libraries.io

import android.webkit.MimeTypeMap

/**
 * Gets the file extension, either via the filename or via the mime type.
 *
 * e.g. an example.jpg photo is -> jpg or jpeg
 *
 * @return the extension or empty string if unknown.
 */
val FileInfo.extension: String
    get() {
        // A name without a dot, or ending in one, falls back to the mime type. An extension taken
        // from the name keeps its case.
        return name.substringAfterLast('.', "")
            .takeIf { it.isNotEmpty() }
            ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            ?: ""
    }

/**
 * Get the name of the file without an extension.
 *
 * e.g. The file named example.pdf becomes example.
 *
 * @return the name without the extension.
 */
val FileInfo.nameWithoutExtension: String
    get() = name.substringBeforeLast('.', name)
