/*
 * Exposes a flow of preview image bytes over an upstream flow of receipt previews; each collect
 * call delegates to a new PreviewImageCollector, which maps every value one to one.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewImageFlow(private val upstream: Flow<ReceiptPreview?>) : Flow<ByteArray?> {
    override suspend fun collect(collector: FlowCollector<ByteArray?>) {
        upstream.collect(
            collector = PreviewImageCollector(
                collector = collector
            ),
        )
    }
}
