package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import androidx.compose.runtime.MutableState
import androidx.viewpager2.widget.ViewPager2

/**
 * Page selection callback used to update the current page, and provide an extra value to
 * be performed when a page is selected.
 *
 */
class PageSelectionCallback(
    private val selectedState: MutableState<Int>,
    private val onPageSelected: (Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The state is written before the extra callback runs, so that callback already sees the
        // new page.
        selectedState.value = position
        onPageSelected.invoke(position)
    }

}
