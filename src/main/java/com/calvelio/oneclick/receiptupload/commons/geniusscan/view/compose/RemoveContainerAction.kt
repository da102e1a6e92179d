/*
 * Binds one ImageContainer to the view model, so that invoking this no-argument action asks the
 * view model to remove that container.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

/**
 * Action used to remove the container from the list.
 *
 */
internal class RemoveContainerAction(
    private val viewModel: PackageViewModel,
    private val container: ImageContainer
) : () -> Unit {

    override fun invoke() {
        viewModel.removeContainer(container)
    }

}
