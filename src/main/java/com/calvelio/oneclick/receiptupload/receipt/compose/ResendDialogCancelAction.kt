/*
 * Wraps onCancel as a no-argument function value that forwards each call to it.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

internal class ResendDialogCancelAction(
    private val onCancel: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        this.onCancel()
    }
}
