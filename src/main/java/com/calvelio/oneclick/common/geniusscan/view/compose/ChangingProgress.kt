/*
 * Shows an indeterminate progress bar that spans the full available width, since no progress value
 * is passed.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ChangingProgress() {
    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
}
