/*
 * Forwards only the image bytes of each emitted receipt preview; a null preview is emitted as null
 * rather than skipped.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptPreview
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewImageCollector(private val collector: FlowCollector<ByteArray?>): FlowCollector<ReceiptPreview?> {
    override suspend fun emit(value: ReceiptPreview?) {
        collector.emit(value?.previewImage)
    }
}
