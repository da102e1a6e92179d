/*
 * Shows a loading screen while the current user session and its data load, then calls exactly one
 * of three callbacks based on the loaded user. The session flow is collected first, then that
 * session's user-data flow. An effect reruns whenever the user id or the data changes and does
 * nothing until data is non-null. A companion dialog turns an initialization failure into an error
 * message whose state resets for each new throwable.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calvelio.oneclick.common.authentication.R
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageData
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.core.datasource.common.network.api.NoConnectivityException
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.core.datasource.user.domain.model.switchableProfiles
import com.calvelio.oneclick.core.datasource.user.rights.isValidFor
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSessionAsFlow
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.ui.compose.LoadingScreen
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars

@Composable
fun InitializingScreen(
    forApp: OneClickApps,
    authenticationManager: AocAuthenticationManager,
    onInitialized: () -> Unit,
    onUserDeactivated: (hasOtherProfile: Boolean) -> Unit,
    onInvalidUser: (MemberType, hasOtherProfile: Boolean) -> Unit,
) {
    // Seeded with the synchronous session so the first composition already has it instead of
    // waiting for the flow's first emission.
    val currentUserSessionState = authenticationManager.userSessionAsFlow()
        .collectAsStateWithLifecycle(authenticationManager.userSession())

    // Null when there is no session, in which case the effect never calls back and the loading
    // screen stays up.
    val currentUserDataState = currentUserSessionState.value?.userWithDataAsFlow
        ?.collectAsStateWithLifecycle(null)

    TransparentSystemBars()

    LaunchedEffect(currentUserSessionState.value?.user?.keys?.userId, currentUserDataState?.value) { // trigger effect on member change or data change
        // Deactivation is checked before member-type validity, so a deactivated user with an
        // invalid type only triggers onUserDeactivated; hasOtherProfile is false when
        // switchableProfiles returns null or an empty list.
        val userWithData = currentUserDataState?.value
        if (userWithData != null) {
            if (userWithData.isDeactivated) {
                onUserDeactivated(userWithData.switchableProfiles(forApp)?.isNotEmpty() ?: false)
            } else if (!userWithData.user.memberType.isValidFor(forApp)) {
                onInvalidUser(userWithData.user.memberType, userWithData.switchableProfiles(forApp)?.isNotEmpty() ?: false)
            } else {
                onInitialized()
            }
        }
    }

    LoadingScreen(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
    )
}

@Composable
fun InitializeErrorDialog(throwable: Throwable?, onDismiss: () -> Unit) {
    val context = LocalContext.current

    // Keyed on throwable, so each new error starts visible and a null throwable starts hidden.
    val isVisible = rememberSaveable(throwable) { mutableStateOf(throwable != null) }
    val message = rememberSaveable(throwable) {
        if (throwable != null) {
            var message = ""
            // Only a NoConnectivityException as the direct cause gets the localized no-internet
            // text; otherwise the throwable's own message is used, or empty text if it has none.
            if (throwable.cause is NoConnectivityException) {
                message = context.getString(R.string.error_global_noInternetConnection_title)
            } else {
                throwable.message?.let {
                    message = it
                }
            }
            MessageData(
                title = context.getString(R.string.messageDialog_error_title),
                message = message
            )
        } else {
            // Filler data for the hidden dialog when there is no error.
            MessageData(title = "", message = "")
        }
    }
    // The OK button forwards to onDismiss.
    MessageDialog(
        showDialog = isVisible,
        messageType = MessageType.Error,
        messageData = message,
        positiveButton = DialogButton.OK { onDismiss() },
    )
}
