/*
 * Holds a receipt group header's caption and count, plus an optional color and icon bytes.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.model

import androidx.compose.ui.graphics.Color

/**
 * It serves as a map key in the grid data, so equality covers every field: two headers with the
 * same caption but different counts are distinct keys.
 */
data class ReceiptListHeaderData(
    val caption: String,
    val count: Int,
    val color: Color? = null,
    val iconAsBytes: List<Byte>? = null
)
