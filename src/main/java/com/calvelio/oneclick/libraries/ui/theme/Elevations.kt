/*
 * Holds theme elevation values; the card elevation defaults to 0.dp.
 */
package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Elevations(
    val card: Dp = 0.dp
)
