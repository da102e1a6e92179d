/*
 * Groups named UI colors for avatars, per-role entries under stb and client prefixes, user rows,
 * profile text and topic headers, and provides them through LocalSpecificColors.
 */
package com.calvelio.oneclick.libraries.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Every field has a default, so SpecificColors() gives a full palette and copy() can override only
 * the colors that differ.
 */
data class SpecificColors(
    val avatar: Color = ColorWk.BLUE,
    val avatarBackgroundUser: Color = ColorWk.WHITE,
    val avatarBackgroundOrganization: Color = ColorWk.WHITE,
    val stbPostmaster: Color = ColorWk.BLUE_TINT3,
    val stbAdmin: Color = ColorWk.ORANGE_TINT3,
    val stbClerk: Color = ColorWk.BLUE_TINT3,
    val stbEmployee: Color = ColorWk.GREEN_TINT3,
    val clientPostmaster: Color = ColorWk.BLUE_TINT3,
    val clientAdmin: Color = ColorWk.ORANGE_TINT3,
    val clientClerk: Color = ColorWk.BLUE_TINT3,
    val clientEmployee: Color = ColorWk.GREEN_TINT3,
    val userRowBackground: Color = ColorWk.BLUE_TINT6,
    val memberTypeLabel: Color = ColorWk.BLACK,
    val userCaption: Color = ColorWk.GRAY_TINT1,
    val userTitle: Color = ColorWk.GRAY_SHADE1,
    val profileTitle: Color = ColorWk.GRAY,
    val profileDetail: Color = ColorWk.GRAY_TINT1,
    val footer: Color = ColorWk.GRAY_TINT1,
    val closeButton: Color = ColorWk.GRAY_SHADE1,
    val topicsHeader: Color = ColorWk.BLUE,
    val subTopicsHeader: Color = ColorWk.GRAY_TINT1,
    val topicsDropDownBorder: Color = ColorWk.GRAY_TINT3,
    val letterSpacing: Color = ColorWk.GRAY_TINT4,
    val csHeader: Color = ColorWk.GRAY_SHADE1,
    val suggestedLabels: Color = ColorWk.GRAY_SHADE1
)

/**
 * Without a provider, reads get the light defaults of SpecificColors().
 */
val LocalSpecificColors: ProvidableCompositionLocal<SpecificColors> = staticCompositionLocalOf { SpecificColors() }
