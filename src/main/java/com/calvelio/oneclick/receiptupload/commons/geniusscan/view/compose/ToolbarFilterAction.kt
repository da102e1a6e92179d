package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.geniusscansdk.core.FilterType

/**
 * Filter action to be performed by the toolbar.
 *
 */
internal class ToolbarFilterAction(
    private val onFilterType: (FilterType) -> Unit
) : (FilterType) -> Unit {

    /**
     * Passes the chosen filter unchanged to the lambda given at construction.
     */
    override fun invoke(filterType: FilterType) = onFilterType.invoke(filterType)

}
