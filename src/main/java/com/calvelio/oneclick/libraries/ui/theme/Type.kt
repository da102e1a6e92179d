/*
 * Builds the app's text styles from one font family of five weights. Each of the thirteen Material
 * slots is set with a weight, size and letter spacing, then merged onto the library's default
 * Typography, so fields left unset keep the library's values. Extension properties on Typography
 * then derive named styles from that private set by copying a slot and overriding a few fields.
 * These properties never read the Typography they are called on, so every receiver yields the same
 * style. Getters that add a colour are @Composable because they read theme colours from the
 * current composition.
 */
package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.calvelio.oneclick.libraries.ui.R

/**
 * Compose picks the resource whose weight matches a style's fontWeight, so Light, Normal, Medium,
 * SemiBold and Bold all resolve to a dedicated file.
 */
private val fonts = FontFamily(
    Font(R.font.fira_sans_regular, FontWeight.Normal),
    Font(R.font.fira_sans_medium, FontWeight.Medium),
    Font(R.font.fira_sans_light, FontWeight.Light),
    Font(R.font.fira_sans_bold, FontWeight.Bold),
    Font(R.font.fira_sans_semibold, FontWeight.SemiBold),
)

/**
 * Built once at file load and shared by every extension getter below; each getter returns a fresh
 * copy and leaves this object unchanged.
 */
private val typographyFiraSansDefaults = typographyFromDefaults(
    h1 = TextStyle(
        fontWeight = FontWeight.Light,
        fontSize = 97.sp,
        letterSpacing = (-1.5).sp,
        fontFamily = fonts
    ),
    h2 = TextStyle(
        fontWeight = FontWeight.Light,
        fontSize = 61.sp,
        letterSpacing = (-0.5).sp,
        fontFamily = fonts
    ),
    h3 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 48.sp,
        letterSpacing = 0.sp,
        fontFamily = fonts
    ),
    h4 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 34.sp,
        letterSpacing = 0.25.sp,
        fontFamily = fonts
    ),
    h5 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
        letterSpacing = 0.sp,
        fontFamily = fonts
    ),
    h6 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        letterSpacing = 0.15.sp,
        fontFamily = fonts
    ),
    subtitle1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        letterSpacing = 0.15.sp,
        fontFamily = fonts
    ),
    subtitle2 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        letterSpacing = 0.1.sp,
        fontFamily = fonts
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        letterSpacing = 0.5.sp,
        fontFamily = fonts
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.25.sp,
        fontFamily = fonts
    ),
    button = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        letterSpacing = 1.25.sp,
        fontFamily = fonts
    ),
    caption = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        letterSpacing = 0.4.sp,
        fontFamily = fonts
    ),
    overline = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        letterSpacing = 1.5.sp,
        fontFamily = fonts
    )
)

/**
 * TextStyle.merge lets the given style's specified fields override the default slot, while
 * unspecified fields such as lineHeight fall back to the defaults' values.
 */
private fun typographyFromDefaults(
    h1: TextStyle,
    h2: TextStyle,
    h3: TextStyle,
    h4: TextStyle,
    h5: TextStyle,
    h6: TextStyle,
    subtitle1: TextStyle,
    subtitle2: TextStyle,
    body1: TextStyle,
    body2: TextStyle,
    button: TextStyle,
    caption: TextStyle,
    overline: TextStyle,
    defaults: Typography = Typography()
): Typography =
    Typography(
        h1 = defaults.h1.merge(h1),
        h2 = defaults.h2.merge(h2),
        h3 = defaults.h3.merge(h3),
        h4 = defaults.h4.merge(h4),
        h5 = defaults.h5.merge(h5),
        h6 = defaults.h6.merge(h6),
        subtitle1 = defaults.subtitle1.merge(subtitle1),
        subtitle2 = defaults.subtitle2.merge(subtitle2),
        body1 = defaults.body1.merge(body1),
        body2 = defaults.body2.merge(body2),
        button = defaults.button.merge(button),
        caption = defaults.caption.merge(caption),
        overline = defaults.overline.merge(overline)
    )

/**
 * Derived from h3 (Normal, 48sp, spacing 0): the copy gives 28sp Medium and keeps spacing 0 and
 * the font family.
 */
val Typography.header1: TextStyle
    get() = typographyFiraSansDefaults.h3.copy(
        fontSize = 28.sp,
        fontWeight = FontWeight.Medium
    )

/**
 * From h6 (Medium, 20sp, 0.15sp): only the size drops to 18sp.
 */
val Typography.header2: TextStyle
    get() = typographyFiraSansDefaults.h6.copy(
        fontSize = 18.sp
    )

/**
 * Same as header2 but with Normal weight.
 */
val Typography.header3: TextStyle
    get() = typographyFiraSansDefaults.h6.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp
    )

/**
 * Returns the body1 slot as is, with no copy.
 */
val Typography.body: TextStyle
    get() = typographyFiraSansDefaults.body1

val Typography.placeholder: TextStyle
    get() = typographyFiraSansDefaults.body1.copy(
        fontWeight = FontWeight.Light
    )

/**
 * Returns subtitle2 as is: Medium, 14sp, 0.1sp.
 */
val Typography.title1: TextStyle
    get() = typographyFiraSansDefaults.subtitle2

val Typography.title2: TextStyle
    get() = typographyFiraSansDefaults.subtitle2.copy(
        fontWeight = FontWeight.Normal,
    )

/**
 * From caption (Normal, 12sp, 0.4sp): only the weight rises to Medium.
 */
val Typography.title3: TextStyle
    get() = typographyFiraSansDefaults.caption.copy(
        fontWeight = FontWeight.Medium,
    )

val Typography.footer: TextStyle
    /**
     * Reading specificColors goes through a composition local, which needs a composable context;
     * the non-composable getters set no colour.
     */
    @Composable get() = typographyFiraSansDefaults.caption.copy(
        color = WkTheme.specificColors.userTitle,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.0.sp,
        lineHeight = 16.0.sp,
    )

/**
 * From overline (10sp, 1.5sp): the spacing drops to 0 and the size stays at 10sp.
 */
val Typography.subtitle: TextStyle
    get() = typographyFiraSansDefaults.overline.copy(
        letterSpacing = 0.0.sp,
    )

val Typography.subMenuTitle: TextStyle
    get() = typographyFiraSansDefaults.subtitle1.copy(
        fontWeight = FontWeight.Medium,
    )

val Typography.userTitle: TextStyle
    /**
     * From subtitle2 (Medium, 14sp): the weight becomes Bold and the spacing 0, with a fixed 18sp
     * line height.
     */
    @Composable get() = typographyFiraSansDefaults.subtitle2.copy(
        color = WkTheme.specificColors.userTitle,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.0.sp,
        lineHeight = 18.0.sp,
    )

val Typography.userCaption: TextStyle
    /**
     * Keeps caption's 12sp Normal but removes its 0.4sp spacing and fixes the line height at 16sp.
     */
    @Composable get() = typographyFiraSansDefaults.caption.copy(
        color = WkTheme.specificColors.userCaption,
        letterSpacing = 0.0.sp,
        lineHeight = 16.0.sp,
    )

val Typography.memberTypeLabel: TextStyle
    /**
     * From button (Medium, 14sp, 1.25sp): it shrinks to 11sp with 1sp spacing and keeps Medium
     * weight.
     */
    @Composable get() = typographyFiraSansDefaults.button.copy(
        color = WkTheme.specificColors.memberTypeLabel,
        fontSize = 11.sp,
        letterSpacing = 1.0.sp,
        lineHeight = 16.0.sp,
    )

/**
 * Size matches button's 14sp, so this copy changes only the weight (Medium to Normal), the spacing
 * and the line height.
 */
val Typography.userActionButton: TextStyle
    get() = typographyFiraSansDefaults.button.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.0.sp,
        lineHeight = 18.0.sp,
    )

val Typography.profileTitle: TextStyle
    /**
     * Same metrics as profileDetail except SemiBold weight and its own theme colour.
     */
    @Composable get() = typographyFiraSansDefaults.caption.copy(
        color = WkTheme.specificColors.profileTitle,

        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.0.sp,
        lineHeight = 16.0.sp,
    )

val Typography.profileDetail: TextStyle
    @Composable get() = typographyFiraSansDefaults.caption.copy(
        color = WkTheme.specificColors.profileDetail,

        fontWeight = FontWeight.Normal,
        letterSpacing = 0.0.sp,
        lineHeight = 16.0.sp,
    )

/**
 * Exposes the same instance that the extension getters copy from.
 */
val typography = typographyFiraSansDefaults
