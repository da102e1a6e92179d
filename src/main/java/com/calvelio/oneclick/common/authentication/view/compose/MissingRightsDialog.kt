/*
 * Shows an error-styled dialog for missing rights in two forms. MissingRightsDialog wraps
 * MessageDialog, whose visibility is read from and written through the caller's shared
 * MutableState. MissingRightsDialogView renders MessageDialogView directly and leaves visibility
 * to its caller. Both default to the insufficient-rights title and message, and both pass the
 * secondary button on as the negative button.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialogView
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

/**
 * The onClose default is built from the earlier parameters. Dismissing runs the secondary button's
 * action when one is given, and the positive button's action otherwise.
 */
@Composable
fun MissingRightsDialog(
    showDialog: MutableState<Boolean>,
    title: String = stringResource(R.string.error_login_insufficientRights_title),
    message: String = stringResource(R.string.error_login_insufficientRights_message),
    positiveButton: DialogButton,
    secondaryButton: DialogButton? = null,
    onClose: () -> Unit = secondaryButton?.action ?: positiveButton.action
) {
    MessageDialog(
        showDialog = showDialog,
        messageType = MessageType.Error,
        title = title,
        message = message,
        positiveButton = positiveButton,
        negativeButton = secondaryButton,
        onDismiss = onClose
    )
}

@Composable
fun MissingRightsDialogView(
    title: String = stringResource(R.string.error_login_insufficientRights_title),
    message: String = stringResource(R.string.error_login_insufficientRights_message),
    positiveButton: DialogButton,
    secondaryButton: DialogButton? = null,
    onClose: () -> Unit
) {
    MessageDialogView(
        messageType = MessageType.Error,
        title = title,
        message = message,
        positiveButton = positiveButton,
        negativeButton = secondaryButton,
        onClose = onClose
    )
}

@Preview(name = "MissingRights")
@Composable
private fun MissingRightsPreview() {
    // The preview shows the default title and message with only an OK button and a no-op close
    // handler.
    OneClickTheme {
        MissingRightsDialogView(
            positiveButton = DialogButton.OK,
            onClose = {}
        )
    }
}
