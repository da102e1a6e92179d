/*
 * Binds one ImageContainer to the view model, so that a filter type chosen in the UI is set on
 * that container.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.geniusscansdk.core.FilterType
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

/**
 * Filter action used to process the filter selection.
 *
 */
internal class FilterTypeSelection(
    private val viewModel: PackageViewModel,
    private val container: ImageContainer
) : (FilterType) -> Unit {

    override fun invoke(filterType: FilterType) {
        // Only the filter type changes between calls; the target container stays the one fixed at
        // construction.
        viewModel.setFilterType(container, filterType)
    }

}
