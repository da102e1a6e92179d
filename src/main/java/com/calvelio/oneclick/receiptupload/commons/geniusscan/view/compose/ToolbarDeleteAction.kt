package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

/**
 * Delete action to be performed by the toolbar.
 *
 */
internal class ToolbarDeleteAction(
    private val onDelete: () -> Unit
) : () -> Unit {

    /**
     * Forwards the delete request to the lambda given at construction.
     */
    override fun invoke() = onDelete.invoke()

}
