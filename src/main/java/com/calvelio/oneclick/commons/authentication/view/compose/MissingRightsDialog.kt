/*
 * Shows an error dialog about insufficient rights, with OK and logout buttons. The first overload
 * decides visibility itself using the authentication manager from the composition: it re-reads the
 * user session when user-component initialization changes, then loads the user's data whenever the
 * user id changes. The second overload takes visibility from a caller-owned state, and the preview
 * draws only the content.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.calvelio.oneclick.commons.ui.R
import com.calvelio.oneclick.commons.ui.compose.MessageButton
import com.calvelio.oneclick.commons.ui.compose.MessageDialog
import com.calvelio.oneclick.commons.ui.compose.MessageDialogContent
import com.calvelio.oneclick.commons.ui.compose.MessageType
import com.calvelio.oneclick.core.datasource.user.rights.FeatureType
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession

/** Shows the missing rights dialog whenever the current user's data does not support [featureType]. */
@Composable
fun MissingRightsDialog(
    featureType: FeatureType,
    onOk: () -> Unit,
    onLogout: () -> Unit
) {
    val authenticationManager = localAuthenticationManagerProvider.current
    val userComponentInitialized = authenticationManager.isUserComponentInitialized().collectAsState()
    val showDialog = remember { mutableStateOf(false) }
    // Keyed on the initialization flag, so the session is fetched again once the user component
    // becomes ready; a null session leaves userId null.
    val userSession by remember(userComponentInitialized.value) { mutableStateOf(authenticationManager.userSession()) }
    val userId = userSession?.user?.keys?.userId
    // Reruns whenever userId changes; when no user data is loaded the dialog stays hidden, so
    // missing data never shows the error.
    LaunchedEffect(userId) {
        val data = userSession?.getUserWithDataOrNull()
        showDialog.value = data != null && !data.featureProvider.supportsFeature(featureType)
    }
    MessageDialog(
        showDialog = showDialog,
        type = MessageType.Error,
        title = stringResource(R.string.error_login_insufficientRights_title),
        message = stringResource(R.string.error_login_insufficientRights_message),
        positiveButton = MessageButton(R.string.global_ok, onOk),
        neutralButton = MessageButton(R.string.account_logoutButton, onLogout),
        onOk,
    )
}

/**
 * The caller decides visibility through showDialog; the texts and buttons are the same as in the
 * overload above.
 */
@Composable
fun MissingRightsDialog(
    showDialog: MutableState<Boolean>,
    onOk: () -> Unit,
    onLogout: () -> Unit
) {
    MessageDialog(
        showDialog = showDialog,
        type = MessageType.Error,
        title = stringResource(R.string.error_login_insufficientRights_title),
        message = stringResource(R.string.error_login_insufficientRights_message),
        positiveButton = MessageButton(R.string.global_ok, onOk),
        neutralButton = MessageButton(R.string.account_logoutButton, onLogout),
        onOk,
    )
}


@Preview
@Composable
private fun MissingRightsPreview() {
    // Renders only the dialog content with no-op buttons, so the preview needs no showDialog state
    // or authentication manager.
    MessageDialogContent(
        type = MessageType.Error,
        title = stringResource(R.string.error_login_insufficientRights_title),
        message = stringResource(R.string.error_login_insufficientRights_message),
        positiveButton = MessageButton(R.string.global_ok, {}),
        neutralButton = MessageButton(R.string.account_logoutButton, {}),
    )
}
