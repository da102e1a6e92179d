/*
 * Maps a nullable MemberType to a theme colour, a text colour that reads on it, a localized label
 * and an outlined or filled icon resource. Each mapping is an extension on MemberType?, so callers
 * can pass null. Null and any type not listed fall back to the clientClerk colour, an empty label
 * and the mouse icons. contentColor is derived from color, so changing a role's colour can also
 * flip its text colour.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.features.account.R
import com.calvelio.oneclick.libraries.ui.compose.isDark
import com.calvelio.oneclick.libraries.ui.theme.ColorWk
import com.calvelio.oneclick.libraries.ui.theme.WkTheme

@Composable
fun MemberType?.color(): Color {
    // Each Client and Stb type gets its own entry from the theme's specificColors, and the
    // fallback reuses clientClerk.
    return when (this) {
        MemberType.ClientPostmaster -> WkTheme.specificColors.clientPostmaster
        MemberType.ClientClerk -> WkTheme.specificColors.clientClerk
        MemberType.ClientAdmin -> WkTheme.specificColors.clientAdmin
        MemberType.ClientEmployee -> WkTheme.specificColors.clientEmployee
        MemberType.StbAdmin -> WkTheme.specificColors.stbAdmin
        MemberType.StbClerk -> WkTheme.specificColors.stbClerk
        MemberType.StbPostmaster -> WkTheme.specificColors.stbPostmaster
        MemberType.StbEmployee -> WkTheme.specificColors.stbEmployee
        else -> WkTheme.specificColors.clientClerk
    }
}

@Composable
fun MemberType?.contentColor(): Color {
    // Uses the lighter gray when isDark judges the role colour dark, and the darker gray
    // otherwise. A null type is judged on the clientClerk fallback colour.
    return if (color().isDark()) ColorWk.GRAY_TINT5 else ColorWk.GRAY_SHADE1
}

@Composable
fun MemberType?.label(): String {
    // Composable only because stringResource needs composition; null or an unlisted type gives an
    // empty string.
    return when (this) {
        MemberType.ClientPostmaster -> stringResource(id = R.string.memberType_client_postmaster_label)
        MemberType.ClientClerk -> stringResource(id = R.string.memberType_client_clerk_label)
        MemberType.ClientAdmin -> stringResource(id = R.string.memberType_client_admin_label)
        MemberType.ClientEmployee -> stringResource(id = R.string.memberType_client_employee_label)
        MemberType.StbAdmin -> stringResource(id = R.string.memberType_stb_admin_label)
        MemberType.StbClerk -> stringResource(id = R.string.memberType_stb_clerk_label)
        MemberType.StbPostmaster -> stringResource(id = R.string.memberType_stb_postmaster_label)
        MemberType.StbEmployee -> stringResource(id = R.string.memberType_stb_employee_label)
        else -> ""
    }
}

fun MemberType?.drawableRes(): Int {
    // Not composable, so it can be called outside composition. Postmaster and clerk roles of both
    // kinds share the mouse icon, as does the fallback, so only admin and employee roles get
    // distinct icons.
    return when (this) {
        MemberType.ClientPostmaster,
        MemberType.StbPostmaster -> R.drawable.ic_wk_mouse
        MemberType.ClientClerk,
        MemberType.StbClerk -> R.drawable.ic_wk_mouse
        MemberType.ClientAdmin,
        MemberType.StbAdmin -> R.drawable.ic_wk_settings
        MemberType.ClientEmployee,
        MemberType.StbEmployee -> R.drawable.ic_wk_user
        else -> R.drawable.ic_wk_mouse
    }
}

fun MemberType?.drawableResFilled(): Int {
    // Mirrors drawableRes role for role with the filled icons, so the outlined and filled
    // resources stay paired for each type.
    return when (this) {
        MemberType.ClientPostmaster,
        MemberType.StbPostmaster -> R.drawable.ic_wk_filled_mouse
        MemberType.ClientClerk,
        MemberType.StbClerk -> R.drawable.ic_wk_filled_mouse
        MemberType.ClientAdmin,
        MemberType.StbAdmin -> R.drawable.ic_wk_filled_settings
        MemberType.ClientEmployee,
        MemberType.StbEmployee -> R.drawable.ic_wk_filled_user
        else -> R.drawable.ic_wk_filled_mouse
    }
}
