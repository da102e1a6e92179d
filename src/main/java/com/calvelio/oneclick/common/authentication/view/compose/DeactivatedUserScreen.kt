/*
 * Shows the deactivated-user error dialog over an otherwise empty full-screen scaffold. The
 * scaffold is padded for the status and navigation bars. Visibility is one MutableState handed
 * from the screen through DeactivatedUserDialog into MessageDialog, so whoever holds it can hide
 * the dialog by setting it to false. The dismiss action defaults to the negative button's action,
 * or to the positive button's action when there is no negative button.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

/**
 * The default visibility state is remembered and starts as true, so the dialog shows on first
 * composition and keeps its value across recompositions.
 */
@Composable
fun DeactivatedUserScreen(
    showDeactivatedUserDialog: MutableState<Boolean> = remember { mutableStateOf(true) },
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    dismissAction: () -> Unit = negativeButton?.action ?: positiveButton.action,
) {
    val scaffoldState = rememberScaffoldState()
    TransparentSystemBars()
    Scaffold(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding(),
        scaffoldState = scaffoldState
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The same state object is passed on, so a change made by the caller or inside
            // MessageDialog is seen by both.
            DeactivatedUserDialog(
                showDialog = showDeactivatedUserDialog,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                dismissAction = dismissAction
            )
        }
    }
}

/**
 * The title and message default to the deactivated-user strings; null values are shown as empty
 * text.
 */
@Composable
fun DeactivatedUserDialog(
    showDialog: MutableState<Boolean>,
    title: String? = stringResource(id = R.string.error_login_deactivatedUser_title),
    message: String? = stringResource(id = R.string.error_login_deactivatedUser_message),
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    dismissAction: () -> Unit = negativeButton?.action ?: positiveButton.action,
) {
    // The default strings apply only when an argument is omitted. Passing null explicitly gives
    // empty text through orEmpty rather than falling back to the deactivated-user strings.
    MessageDialog(
        showDialog = showDialog,
        messageType = MessageType.Error,
        title = title.orEmpty(),
        message = message.orEmpty(),
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onDismiss = dismissAction
    )
}

/**
 * Only TransparentSystemBars is rendered inside the theme; the screen itself is not previewed.
 */
@Preview
@Composable
private fun DeactivatedUserScreenPreview() {
    OneClickTheme {
        TransparentSystemBars()
    }
}
