package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton

/**
 * Screen for displaying missing app rights.
 *
 * @param userName Name of the user, shown above the missing rights message.
 * @param isVisible Whether the missing rights dialog is shown.
 * @param leftButton Secondary button, e.g. exit.
 * @param rightButton Main button, e.g. logout or switch profile.
 * @param dismissAction Called when the dialog is dismissed.
 */
@Composable
fun MissingAppRightsScreen(
    userName: String,
    isVisible: MutableState<Boolean>,
    leftButton: DialogButton,
    rightButton: DialogButton,
    dismissAction: () -> Unit,
) {
    val scaffoldState = rememberScaffoldState()
    val message = stringResource(R.string.error_login_insufficientRights_message)

    // The scaffold fills the whole screen, and the missing rights dialog is its only content.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        content = {
            MissingRightsDialog(
                showDialog = isVisible,
                message = if (userName.isEmpty()) message else "$userName\n$message",
                positiveButton = rightButton,
                secondaryButton = leftButton,
                onClose = dismissAction,
            )
        },
    )
}
