/*
 * Holds a label string fixed at construction and emits it as a Material Text each time the
 * instance is invoked from a composable.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class ReceiptArchiveFabLabel(
    text: String
) {
    private final val text: String;

    init {
        this.text = text;
    }

    @Composable
    operator fun invoke() {
        Text(text = text)
    }
}
