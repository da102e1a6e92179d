package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.annotation.DrawableRes
import com.calvelio.oneclick.common.geniusscan.R

/**
 * Drawable ids of the scanner's own icons.
 */
internal object WkIcons {
    @DrawableRes
    val Filter: Int = R.drawable.ic_colors
}
