/*
 * Holds a single composable lambda, created once with the object, that draws the default filled
 * close icon with no content description.
 */
package com.calvelio.oneclick.libraries.ui.compose.toolbar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null
        )
    }
}
