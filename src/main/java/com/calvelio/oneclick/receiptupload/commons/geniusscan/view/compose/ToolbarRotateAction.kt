package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

/**
 * Rotate action to be performed by the toolbar.
 *
 */
internal class ToolbarRotateAction(
    private val onRotate: () -> Unit
) : () -> Unit {

    /**
     * Forwards the rotate request to the lambda given at construction.
     */
    override fun invoke() = onRotate.invoke()

}
