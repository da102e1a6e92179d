package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The dialog window around a dialog body: a back press or an outside tap hides the dialog, then
 * runs dismissAction. The body draws its own surface, bordered when withBorder is set, and sets
 * its own width.
 */
@Composable
internal fun DialogBase(
    showDialog: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") withBorder: Boolean,
    dismissAction: () -> Unit,
    content: @Composable () -> Unit,
) {
    Dialog(
        onDismissRequest = {
            showDialog.value = false
            dismissAction()
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = content,
    )
}
