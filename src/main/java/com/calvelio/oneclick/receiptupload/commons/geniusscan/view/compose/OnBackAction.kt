package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

/**
 * Action to be performed when perform a back operation.
 *
 */
internal class OnBackAction(
    private val onBack: () -> Unit
) : () -> Unit {

    /**
     * Only calls the lambda given at construction; back adds no work of its own.
     */
    override fun invoke() {
        onBack()
    }

}
