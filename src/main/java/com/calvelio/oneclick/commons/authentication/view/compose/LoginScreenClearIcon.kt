/*
 * Shows a filled clear icon; a tap sends an empty string through the change callback, which clears
 * the field that owns it.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LoginScreenClearIcon(onValueChange: (String) -> Unit) {
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = null,
        modifier = Modifier.clickable {
            onValueChange("")
        }
    )
}
