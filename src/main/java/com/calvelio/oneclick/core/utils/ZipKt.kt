package com.calvelio.oneclick.core.utils

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Zip the string with GZIP algorithm.
 * @return a byte array of zipped string.
 */
fun String.zip(): ByteArray {
    val outputStream = ByteArrayOutputStream()
    // Closing the writer finishes the GZIP stream and writes its trailer, so the bytes are read
    // only after use returns.
    BufferedWriter(OutputStreamWriter(GZIPOutputStream(outputStream), Charsets.UTF_8)).use { it.write(this) }
    return outputStream.toByteArray()
}

/**
 * Unzip GZIP bytes array.
 * @return a string of unzipped content.
 */
fun ByteArray.unzip(): String {
    // Input that is not GZIP data throws an IOException.
    BufferedReader(InputStreamReader(GZIPInputStream(ByteArrayInputStream(this)), Charsets.UTF_8)).use {
        return it.readText()
    }
}
