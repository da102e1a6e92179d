package com.calvelio.oneclick.receiptupload

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.calvelio.oneclick.common.authentication.model.LoginErrorMessageFactory
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType

/**
 * Shows the error of a failed user initialization on top of the app's screens until it is
 * confirmed.
 */
@Composable
fun MainActivityContent(context: Context, userInitializeError: State<Throwable?>) {
    val error = userInitializeError.value ?: return
    val showDialog = remember(error) { mutableStateOf(true) }
    MessageDialog(
        showDialog = showDialog,
        messageType = MessageType.Error,
        messageData = LoginErrorMessageFactory.create(context, error),
        positiveButton = DialogButton.OK { showDialog.value = false },
    )
}
