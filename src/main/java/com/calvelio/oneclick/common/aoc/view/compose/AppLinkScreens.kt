/*
 * Two composables turn an app-link view state, collected from a StateFlow with lifecycle
 * awareness, into a one-shot message dialog. Each remembers its visibility flag and dialog text
 * with rememberSaveable keyed on the current state, so every new emission recomputes them. The
 * invitation screen shows an info dialog when an invitation link arrives while the user is logged
 * in, and hands the invitation data to either a new-login or an account-manager callback. The
 * invalid-member screen shows a warning whose OK button calls onDismiss.
 */
package com.calvelio.oneclick.common.aoc.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calvelio.oneclick.common.aoc.R
import com.calvelio.oneclick.common.aoc.model.applink.AppLinkViewState
import com.calvelio.oneclick.common.aoc.model.applink.InvitationLink
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageData
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import kotlinx.coroutines.flow.StateFlow

@Composable
fun AppLinkInvitationScreen(
    appLinkViewStateFlow: StateFlow<AppLinkViewState>,
    onGoToInvitation: (InvitationData) -> Unit,
    onGoToAccountManger: (InvitationData) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val appLinkViewState by appLinkViewStateFlow.collectAsStateWithLifecycle()

    // Holds the invitation payload only when the link is an InvitationLink, otherwise null; the
    // button choice below depends on this.
    val invitationDataState =
        rememberSaveable(appLinkViewState) {
            mutableStateOf((appLinkViewState.appLinkData as? InvitationLink)?.data)
        }
    val showLoggedInInvitationState =
        rememberSaveable(appLinkViewState) {
            // Visible only when both conditions hold; the MutableState itself is passed to
            // MessageDialog, not just its value.
            mutableStateOf(appLinkViewState.isInvitationOnLoggedIn && appLinkViewState.appLinkData is InvitationLink)
        }

    val messageData =
        rememberSaveable(appLinkViewState) {
            val invitationData = appLinkViewState.appLinkData
            if (appLinkViewState.isInvitationOnLoggedIn && invitationData is InvitationLink) {
                // The invitation code is the format argument of the message string.
                val invitationCode = invitationData.data.invitationCode
                val message =
                    context.getString(
                        R.string.error_appLinkOnLoggedIn_messageInvitation,
                        invitationCode,
                    )
                val title = context.getString(R.string.messageDialog_information_title)
                MessageData(title, message)
            } else {
                // Uses the same condition as the visibility flag, so the empty text only goes with
                // a dialog that starts hidden.
                MessageData("", "")
            }
        }

    MessageDialog(
        showDialog = showLoggedInInvitationState,
        messageType = MessageType.Info,
        messageData = messageData,
        positiveButton =
            if (invitationDataState.value != null) {
                DialogButton(
                    textId = R.string.error_appLinkOnLoggedIn_buttonNewLogin,
                    action = {
                        onGoToInvitation(invitationDataState.value!!)
                    },
                )
            } else {
                DialogButton.OK
            },
        negativeButton =
            if (invitationDataState.value != null) {
                DialogButton(
                    textId = R.string.error_appLinkOnLoggedIn_buttonGoToAccount,
                    action = {
                        onGoToAccountManger(invitationDataState.value!!)
                    },
                )
            } else {
                DialogButton.Cancel
            },
        onDismiss = { onDismiss() },
    )
}

@Composable
fun AppLinkInvalidMemberScreen(
    appLinkViewStateFlow: StateFlow<AppLinkViewState>,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val appLinkViewState by appLinkViewStateFlow.collectAsStateWithLifecycle()

    val showInvalidMemberState =
        rememberSaveable(appLinkViewState) {
            // The same flag drives both visibility and text, so a valid member gives a hidden
            // dialog with empty text.
            mutableStateOf(appLinkViewState.isInvalidMemberId)
        }

    val messageData =
        rememberSaveable(appLinkViewState) {
            if (appLinkViewState.isInvalidMemberId) {
                val message =
                    context.getString(
                        R.string.error_appLinkOnLoggedIn_messageInvalidMember,
                    )
                val title = context.getString(R.string.messageDialog_warning_title)
                MessageData(title, message)
            } else {
                MessageData("", "")
            }
        }

    MessageDialog(
        showDialog = showInvalidMemberState,
        messageType = MessageType.Warning,
        messageData = messageData,
        positiveButton = DialogButton.OK {
            onDismiss()
        },
    )
}
