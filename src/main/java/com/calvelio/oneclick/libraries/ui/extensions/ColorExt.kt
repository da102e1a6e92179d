/*
 * Classifies a packed ARGB color int as dark when its relative luminance is below one half.
 */
package com.calvelio.oneclick.libraries.ui.extensions

import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

@CheckResult
fun @receiver:ColorInt Int.isDark(): Boolean =
    ColorUtils.calculateLuminance(this) < 0.5
