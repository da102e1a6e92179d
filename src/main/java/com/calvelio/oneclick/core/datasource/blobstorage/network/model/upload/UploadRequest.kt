/*
 * Pairs a destination URL with the local file to send to it.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.upload

import java.io.File

internal data class UploadRequest(val url: String, val file: File)
