/*
 * Wraps a placeholder string in a composable lambda that shows it as Text.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal fun PlaceholderText(placeholder: String): @Composable () -> Unit =
    { Text(placeholder) }
