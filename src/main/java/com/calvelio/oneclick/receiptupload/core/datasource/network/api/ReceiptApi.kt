/*
 * Turns receipt sync calls into ReceiptService requests. requestChangedReceipts always asks for
 * deleted receipts too. When a last sync time is known, it adds one OData filter matching receipts
 * whose BeginUploadOn, ChangedOn or DeletedOn is later than that time. patchReceipts forwards a
 * batch patch and passes the reply through data().
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryBuilder
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryOperator
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.DateFilterValueConverter
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.ODataFilterQuery
import com.calvelio.oneclick.core.datasource.common.network.odata.filter.ODataFilterQueryPart
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.Receipt
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.ReceiptPatch

import java.time.LocalDateTime

internal class ReceiptApi(
    private val receiptService: ReceiptService
) {

    /**
     * These are the property names written into the OData filter text; changing one changes which
     * server field the comparison targets.
     */
    companion object {
        private const val FIELD_CREATED_ON: String = "BeginUploadOn"
        private const val FIELD_CHANGED_ON: String = "ChangedOn"
        private const val FIELD_DELETED_ON: String = "DeletedOn"
    }

    suspend fun requestChangedReceipts(
        organizationId: String?,
        memberId: String?,
        lastSyncedSucceed: LocalDateTime?
    ): NetworkResponse<List<Receipt>?, GenericError> {

        val parameters = mutableMapOf<String, String>()
        // Set on every call, so deleted receipts are requested whether or not a time filter
        // follows.
        parameters["filter.deleted"] = "1"

        // With a null lastSyncedSucceed, no filter is built and the request carries only
        // filter.deleted.
        lastSyncedSucceed?.also {
            val odata = ODataQueryBuilder().apply {

                // A single converter serves all three comparisons, so each one formats
                // lastSyncedSucceed in the same way.
                val dateValueConverter = DateFilterValueConverter()
                // The three comparisons are each rendered with toString and joined with " or "
                // into one raw string part. The result is a single clause that matches when any
                // one of the three times is later than lastSyncedSucceed.
                val filter = ODataFilterQuery().apply {

                    // Receipts created, changed or deleted since the last successful sync
                    addQueryPart(
                        ODataFilterQueryPart<String>(
                            ODataFilterQueryPart(
                                field = FIELD_CREATED_ON,
                                operator = ODataQueryOperator.GREATER_THAN,
                                value = lastSyncedSucceed,
                                valueConverter = dateValueConverter
                            ).toString() + " or " +
                                    ODataFilterQueryPart(
                                        field = FIELD_CHANGED_ON,
                                        operator = ODataQueryOperator.GREATER_THAN,
                                        value = lastSyncedSucceed,
                                        valueConverter = dateValueConverter
                                    ).toString() + " or " +
                                    ODataFilterQueryPart(
                                        field = FIELD_DELETED_ON,
                                        operator = ODataQueryOperator.GREATER_THAN,
                                        value = lastSyncedSucceed,
                                        valueConverter = dateValueConverter
                                    ).toString()
                        )
                    )
                }
                // The combined clause is the builder's only part; buildMap then turns it into
                // query parameters.
                addQueryPart(filter)

            }.buildMap()
            // This merge runs after filter.deleted is set, so a key of the same name coming from
            // buildMap would overwrite it.
            parameters.putAll(odata)
        }

        return receiptService.requestReceipts(
            organizationId = organizationId,
            memberId = memberId,
            query = parameters
        )
    }

    /**
     * The response is passed through data() and its value is discarded. Whatever data() does with
     * a RawError reply is all the caller sees of a failed patch.
     */
    suspend fun patchReceipts(
        organizationId: String?,
        memberId: String?,
        data: ReceiptPatch?
    ) {
        receiptService.patchReceipts(
            organizationId = organizationId,
            memberId = memberId,
            data = data
        ).data()
    }
}
