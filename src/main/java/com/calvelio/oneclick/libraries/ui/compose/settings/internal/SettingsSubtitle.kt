package com.calvelio.oneclick.libraries.ui.compose.settings.internal

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable

@Composable
internal fun SettingsSubtitle(subtitle: @Composable () -> Unit) {
    // Text inside the slot picks up caption unless it sets its own style.
    ProvideTextStyle(value = MaterialTheme.typography.caption) {
        subtitle()
    }
}
