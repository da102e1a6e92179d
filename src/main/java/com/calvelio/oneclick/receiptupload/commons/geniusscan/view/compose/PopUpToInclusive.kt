package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import androidx.navigation.PopUpToBuilder

/**
 * Pop up to configuration object that also pops the target
 * destination from the backstack.
 *
 */
internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {

    /**
     * Used as a popUpTo builder lambda; inclusive also removes the target destination, not only
     * those above it.
     */
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

}
