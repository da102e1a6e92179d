/*
 * Writes every string it receives into selectedCategory. When a resend action is built with the
 * same state, it sends the last value written here.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.runtime.MutableState

internal class ResendDialogCategoryUpdater(
    private val selectedCategory: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        this.selectedCategory.value = value
    }
}
