package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

/**
 * Select container action used to notify the view model
 * that a container has been selected.
 *
 */
internal class SelectContainerAction(
    private val viewModel: PackageViewModel
) : (Int) -> Unit {

    /**
     * The index is passed through unchecked, so any range check is left to the view model.
     */
    override fun invoke(index: Int) {
        viewModel.selectContainer(index)
    }

}
