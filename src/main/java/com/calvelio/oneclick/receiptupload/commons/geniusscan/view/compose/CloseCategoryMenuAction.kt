/*
 * Exposes PackageViewModel.closeMenuCategory as a no-argument function that the UI can pass around
 * and invoke.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

internal class CloseCategoryMenuAction(
    private val viewModel: PackageViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.closeMenuCategory()
    }

}
