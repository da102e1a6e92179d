/*
 * Shows a Material icon painted from a drawable resource id that is fixed when the object is
 * built.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal class ReceiptArchiveFabIcon(
    @DrawableRes imageRes: Int
) {
    private final val imageRes: Int;

    init {
        this.imageRes = imageRes;
    }

    @Composable
    operator fun invoke() {
        // With contentDescription set to null, accessibility services treat the icon as decorative
        // and read nothing for it.
        Icon(painter = painterResource(imageRes), contentDescription = null)
    }
}
