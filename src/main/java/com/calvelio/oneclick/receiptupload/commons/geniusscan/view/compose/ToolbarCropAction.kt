package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

/**
 * Crop action to be performed by the toolbar.
 *
 */
internal class ToolbarCropAction(
    private val onCrop: () -> Unit
) : () -> Unit {

    /**
     * Forwards the crop request to the lambda given at construction.
     */
    override fun invoke() = onCrop.invoke()

}
