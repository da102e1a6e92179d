/*
 * Exposes PackageViewModel.openMenuCategory as a no-argument function, the counterpart of
 * CloseCategoryMenuAction.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

internal class OpenCategoryMenuAction(
    private val viewModel: PackageViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.openMenuCategory()
    }

}
