/*
 * Exposes Elevations to composables as a static composition local; unprovided reads get card 0.dp.
 */
@file:JvmName("ElevationsKt")

package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalElevations: ProvidableCompositionLocal<Elevations> = staticCompositionLocalOf { Elevations() }
