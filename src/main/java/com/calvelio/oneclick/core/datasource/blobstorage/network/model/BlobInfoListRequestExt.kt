/*
 * Turns a BlobInfoListRequest into an OData query builder holding one filter that matches any of
 * the request's blob ids, each passed through a GUID value converter.
 */
package com.calvelio.oneclick.core.datasource.blobstorage.network.model

import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryBuilder
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryOperator
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.GuidFilterValueConverter
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.ODataFilterQuery
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.ODataFilterQueryPart
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.OrFilterQueryPartBuilder

/**
 * Wraps the filter from createFilterQuery as the builder's only query part.
 */
internal fun BlobInfoListRequest.toODataQueryBuilder(): ODataQueryBuilder {
    return ODataQueryBuilder()
        .apply {
            addQueryPart(
                createFilterQuery()
            )
        }
}

private fun BlobInfoListRequest.createFilterQuery(): ODataFilterQuery {
    return ODataFilterQuery()

        .apply {
            // With an empty list no part is added, so the filter query stays empty instead of
            // holding an OR with no terms.
            if (blobIds.isNotEmpty()) {
                addQueryPart(
                    ODataFilterQueryPart<String>(
                        rawQueryPart = OrFilterQueryPartBuilder(
                            field = "BlobId",
                            valueConverter = GuidFilterValueConverter()
                        )
                            .apply {
                                // Each id becomes a BlobId EQUAL term, and the terms are joined by
                                // OR; for ids a and b the resulting text matches BlobId equal to a
                                // or to b. toString turns that text into the raw part.
                                blobIds.forEach { blobId ->
                                    addValuePart(blobId, ODataQueryOperator.EQUAL)
                                }
                            }
                            .toString()
                    )
                )
            }
        }
}
