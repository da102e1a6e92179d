/*
 * Shows a full-width linear progress bar with no set progress value, for use while work is
 * ongoing.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ChangingProgress() = LinearProgressIndicator(
    modifier = Modifier.fillMaxWidth()
)
