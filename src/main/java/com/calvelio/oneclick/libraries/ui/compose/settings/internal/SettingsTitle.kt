/*
 * Wraps a title slot so any text inside it picks up the theme's subtitle1 style unless that text
 * sets its own style.
 */
package com.calvelio.oneclick.libraries.ui.compose.settings.internal

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable

@Composable
internal fun SettingsTitle(title: @Composable () -> Unit) {
    ProvideTextStyle(value = MaterialTheme.typography.subtitle1) {
        title()
    }
}
