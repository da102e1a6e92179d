/*
 * Builds the app's Compose theme from a dark-or-light choice. OneClickTheme picks a Material
 * palette and passes it to WkTheme, which picks the matching elevation and specific-color sets and
 * exposes them, with a ripple indication, through composition locals. It then wraps the content in
 * MaterialTheme, and inside that provides a ripple configuration derived from the active palette.
 */
package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.dp

private val OneClickThemeLight = lightColors(
    primary = ColorWk.BLUE,
    primaryVariant = ColorWk.BLUE_SHADE1,
    secondary = ColorWk.BLUE,
    secondaryVariant = ColorWk.BLUE_SHADE1,
    background = ColorWk.WHITE,
    surface = ColorWk.WHITE,
    error = ColorWk.ERROR,
    onPrimary = ColorWk.WHITE,
    onSecondary = ColorWk.WHITE,
    onBackground = ColorWk.TEXT_COLOR,
    onSurface = ColorWk.TEXT_COLOR,
    onError = ColorWk.WHITE
)

/**
 * Only the listed colors are set; the on-colors fall back to the darkColors defaults.
 */
private val OneClickThemeDark = darkColors(
    primary = ColorWk.DARK_BLUE,
    primaryVariant = ColorWk.BLUE_SHADE1,
    secondary = ColorWk.BLUE,
    secondaryVariant = ColorWk.BLUE,
    background = ColorMaterial.DARK_BACKGROUND,
    surface = ColorMaterial.DARK_SURFACE,
    error = ColorWk.DARK_RED,
)

private val LightElevation = Elevations()
/**
 * Only the card elevation differs from the light set; every other value keeps the Elevations
 * defaults.
 */
private val DarkElevation = Elevations(
    card = 1.dp,
)

private val LightSpecificColors = SpecificColors()

/**
 * Six entries override the defaults that the light set uses unchanged.
 */
private val DarkSpecificColors = SpecificColors(
    topicsHeader = ColorWk.BLUE_TINT1,
    subTopicsHeader = ColorWk.GRAY_TINT2,
    topicsDropDownBorder = ColorWk.GRAY_TINT5,
    letterSpacing = ColorWk.GRAY_TINT4,
    csHeader = ColorWk.GRAY_TINT5,
    suggestedLabels = ColorWk.GRAY_SHADE1
)



/**
 * Defaults to the system dark-mode setting, but callers can force either mode.
 */
@Composable
fun OneClickTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    WkTheme(
        darkTheme,
        colors = if (darkTheme) OneClickThemeDark else OneClickThemeLight,
        content
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun WkTheme(
    darkTheme: Boolean,
    colors: Colors,
    content: @Composable() () -> Unit
) {
    val elevations = if (darkTheme) DarkElevation else LightElevation
    val specificColors = if (darkTheme) DarkSpecificColors else LightSpecificColors
    // Provided as LocalIndication so that clickable components below pick up this ripple.
    val indication = ripple()
    CompositionLocalProvider(
        LocalElevations provides elevations,
        LocalSpecificColors provides specificColors,
        LocalIndication provides indication,
    ) {
        MaterialTheme(
            colors = colors,
            typography = typography,
            shapes = shapes,
        ) {
            // This provider sits inside MaterialTheme because wkRippleConfiguration reads
            // MaterialTheme.colors; placed outside, it would see the enclosing theme's colors
            // instead.
            CompositionLocalProvider(
                LocalRippleConfiguration provides wkRippleConfiguration,
                content = content
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
val wkRippleConfiguration: RippleConfiguration
    /**
     * Recomputed on each composable read; both color and alpha come from primaryVariant and
     * isLight, so the ripple follows a palette switch.
     */
    @Composable get() {
    return RippleConfiguration(
        color = RippleDefaults.rippleColor(
            contentColor = MaterialTheme.colors.primaryVariant,
            lightTheme = MaterialTheme.colors.isLight
        ),
        rippleAlpha = RippleDefaults.rippleAlpha(
            contentColor = MaterialTheme.colors.primaryVariant,
            lightTheme = MaterialTheme.colors.isLight
        )
    )
}
