package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import androidx.navigation.NavController
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.receiptupload.commons.geniusscan.navigation.navigateToCrop

/**
 * Action to be performed in order to open the crop
 * view.
 *
 */
internal class OpenCropAction(
    private val navController: NavController,
    private val container: ImageContainer
) : () -> Unit {

    /**
     * Opens crop for the container bound at construction, not for whatever page is shown when
     * invoked.
     */
    override fun invoke() {
        navController.navigateToCrop(container)
    }

}
