/*
 * Turns a download URL request into OData query options for the optional file name and content
 * disposition.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model.download

import com.calvelio.oneclick.core.datasource.common.network.odata.ODataGenericQuery
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryBuilder
import java.net.URLEncoder

fun DownloadUrlRequest.toODataQueryBuilder(): ODataQueryBuilder {
    val builder = ODataQueryBuilder()
    this.filename?.let {
        // Null and empty values add no query part, so the builder may come back empty.
        if (this.filename.isNotEmpty()) {
            // The name is URL-encoded as UTF-8, so "a b.pdf" is sent as a+b.pdf.
            val encodedFileName = URLEncoder.encode(this.filename, "utf-8")
            builder.addQueryPart(ODataGenericQuery("fileName", encodedFileName))
        }
    }
    this.contentDisposition?.let {
        if (this.contentDisposition.isNotEmpty())
            builder.addQueryPart(
                ODataGenericQuery(
                    "contentDisposition",
                    contentDisposition
                )
            )
    }
    return builder
}
