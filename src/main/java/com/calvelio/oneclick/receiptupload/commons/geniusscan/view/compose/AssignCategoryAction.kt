/*
 * Adapts PackageViewModel.assignCategory to a (String) -> Unit function, so each category id
 * chosen in the UI is forwarded unchanged.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

internal class AssignCategoryAction(
    private val viewModel: PackageViewModel
) : (String) -> Unit {
    override fun invoke(categoryId: String) {
        viewModel.assignCategory(categoryId)
    }

}
