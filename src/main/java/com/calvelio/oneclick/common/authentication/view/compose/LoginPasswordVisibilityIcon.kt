/*
 * Renders an eye icon that shows the state of a caller-owned boolean and flips it on each click.
 * The caller holding that MutableState sees every toggle.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * A Composable icon for toggling the visibility of the password.
 * @param passwordVisibleState State representing the visibility of the password.
 */
internal class LoginPasswordVisibilityIcon(val passwordVisibleState: MutableState<Boolean>) {
    @Composable
    fun Content() {
        // True shows the open-eye Visibility image; false shows the crossed-out VisibilityOff.
        val icon = if (passwordVisibleState.value)
            Icons.Default.Visibility
        else
            Icons.Default.VisibilityOff
        // The null contentDescription gives accessibility services no label for this icon.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.clickable {
                // Writing the state recomposes this Content and every other reader, which swaps
                // the image.
                passwordVisibleState.value = !passwordVisibleState.value
            }
        )
    }
}
