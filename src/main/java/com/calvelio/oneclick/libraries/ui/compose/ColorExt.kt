package com.calvelio.oneclick.libraries.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.calvelio.oneclick.libraries.ui.extensions.isDark

/**
 * Same luminance rule as the ColorInt variant: below the 0.5 midpoint counts as dark.
 */
fun Color.isDark(): Boolean = toArgb().isDark()
