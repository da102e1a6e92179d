package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

/**
 * On back action for the editor toolbar.
 *
 */
internal class ToolbarBackAction(
    private val onBack: () -> Unit
) : () -> Unit {

    /**
     * Forwards the back press to the lambda given at construction.
     */
    override fun invoke() = onBack.invoke()

}
