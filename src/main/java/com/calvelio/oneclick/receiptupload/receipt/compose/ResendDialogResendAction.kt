/*
 * Reads selectedCategory.value only when invoked, not when built, so later writes to the state are
 * what reach onResendForCategory.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.runtime.MutableState

internal class ResendDialogResendAction(
    private val onResendForCategory: (String) -> Unit,
    private val selectedCategory: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        onResendForCategory.invoke(selectedCategory.value)
    }
}
