package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A Composable icon for clearing the text field value.
 * @param onValueChange Callback to be invoked when the text field value is cleared.
 */
internal class LoginTextFieldClearIcon(val onValueChange: (String) -> Unit) {
    @Composable
    fun Content() {
        // A null contentDescription gives accessibility services no label. Clearing reports an
        // empty string through the same callback used for edits.
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            modifier = Modifier.clickable { onValueChange("") }
        )
    }
}
