/*
 * Binds one ImageContainer to the view model, so that each invocation asks it to rotate that
 * container a quarter turn clockwise.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

/**
 * Action used to rotate a container 90 degrees clockwise.
 *
 */
internal class RotateContainerAction(
    private val viewModel: PackageViewModel,
    private val container: ImageContainer
) : () -> Unit {

    override fun invoke() {
        // The angle is fixed at ROTATION_90_CW, so callers cannot choose another direction or
        // amount.
        viewModel.rotateContainer(container, RotationAngle.ROTATION_90_CW)
    }

}
