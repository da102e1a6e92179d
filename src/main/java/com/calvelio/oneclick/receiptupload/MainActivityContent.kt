package com.calvelio.oneclick.receiptupload

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.calvelio.oneclick.common.aoc.view.compose.AppLinkInvalidMemberScreen
import com.calvelio.oneclick.common.aoc.view.compose.AppLinkInvitationScreen
import com.calvelio.oneclick.common.authentication.model.LoginErrorMessageFactory
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.features.account.navigation.gotoAccountManager

/**
 * Shows the dialogs of an app link opened while signed in (closing one drops the pending link) and
 * the error of a failed user initialization, until confirmed, on top of the app's screens.
 */
@Composable
fun MainActivityContent(activity: MainActivity, userInitializeError: State<Throwable?>) {
    with(activity.mainViewModel) {
        AppLinkInvitationScreen(
            appLinkViewStateFlow = appLinkViewState,
            onGoToInvitation = { navigateToLogin() },
            onGoToAccountManger = {
                // The invited tenant's account management, at the user dialog's "Manage account" address.
                val url = activity.aocUrlFactory.create(it.tenant, it.domain)
                gotoAccountManager("${url.apiBaseUrl}/servicehosts/authority/account/login?tenant=${url.subDomain}", activity, activity.customTabManager)
                appLinkData = null
            },
            onDismiss = { appLinkData = null },
        )
        AppLinkInvalidMemberScreen(appLinkViewStateFlow = appLinkViewState, onDismiss = { appLinkData = null })
    }
    val error = userInitializeError.value ?: return
    val showDialog = remember(error) { mutableStateOf(true) }
    MessageDialog(
        showDialog = showDialog,
        messageType = MessageType.Error,
        messageData = LoginErrorMessageFactory.create(activity, error),
        positiveButton = DialogButton.OK { showDialog.value = false },
    )
}
