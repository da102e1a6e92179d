/*
 * Draws an icon that flips a caller-owned visibility flag on tap; because the state is passed in,
 * any composable reading the same MutableState recomposes with it.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Composable for toggle password visibility icon.
 *
 * @param isPasswordVisible Mutable state tracking whether the password is shown in plain text
 */
@Composable
internal fun PasswordVisibilityIcon(isPasswordVisible: MutableState<Boolean>) {
    // Shows the open-eye icon while the password is visible and the crossed-out one while hidden.
    val imageResource = if (isPasswordVisible.value) Icons.Default.Visibility else Icons.Default.VisibilityOff
    // The click lambda is remembered per state object, so it is rebuilt only when a different
    // MutableState is passed; no content description is set.
    Icon(
        imageVector = imageResource,
        contentDescription = null,
        modifier =
            Modifier.clickable(
                onClick = remember(isPasswordVisible) { { isPasswordVisible.value = !isPasswordVisible.value } }
            ),
    )
}
