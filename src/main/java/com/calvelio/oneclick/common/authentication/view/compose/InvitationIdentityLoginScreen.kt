/*
 * Drives an invitation-based login from Compose. It builds a login request intent from the
 * invitation data once, launches it through an activity-result launcher while the view model still
 * reports LoginNotStarted, and hands the activity result back to the view model. The view model's
 * error and loginSucceed flows become one-shot calls to onError and onLoggedIn. A loading screen
 * is shown the whole time.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.libraries.ui.compose.LoadingScreen
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars

/**
 * Full-screen Composable to start and handle Invitation based authentication (login).
 */
@Composable
fun InvitationIdentityLoginScreen(
    invitationData: InvitationData,
    authManager: AocIdentityAuthManager,
    viewModel: InvitationIdentityLoginViewModel,
    onError: (Throwable) -> Unit,
    onLoggedIn: () -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Holds the built intent. It stays null until the LaunchedEffect below sets it, so the launch
    // block cannot run on the first composition.
    val requestIntent = remember { mutableStateOf<android.content.Intent?>(null) }
    val error by viewModel.error.collectAsStateWithLifecycle(initialValue = null)
    HandleError(error, onError)
    val loginSucceed by viewModel.loginSucceed.collectAsStateWithLifecycle(false)
    HandleLoginSucceed(loginSucceed, onLoggedIn)
    // Any result code other than RESULT_OK, including a cancelled activity, goes to
    // handleLoginResultCancel along with the returned data.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.handleLoginResultOk(result.data)
        } else {
            viewModel.handleLoginResultCancel(result.data)
        }
    }
    TransparentSystemBars()
    // Keyed on Unit, so the intent is built once per entry into the composition. A failure while
    // building it is reported through handleLoginResultError and never reaches the launch block.
    LaunchedEffect(Unit) {
        try {
            val intent = authManager.createLoginRequestIntent(invitationData)
            requestIntent.value = intent
        } catch (e: Throwable) {
            viewModel.handleLoginResultError(e)
        }
    }
    // The launch runs during composition, so only the state check stops repeat launches. If
    // setLoginRequested does not move state away from LoginNotStarted, each recomposition starts
    // the activity again.
    if (requestIntent.value != null &&
        state == InvitationIdentityLoginViewModel.ViewState.LoginNotStarted
    ) {
        try {
            launcher.launch(requestIntent.value!!)
            // Runs only after launch returns without throwing, so a failed launch reports the
            // error and leaves the login unrequested.
            viewModel.setLoginRequested(invitationData)
        } catch (e: Throwable) {
            viewModel.handleLoginResultError(e)
        }
    }
    LoadingScreen(modifier = Modifier.statusBarsPadding().navigationBarsPadding())
}

/**
 * Handle successfully finished login attempt by calling the provided lambda and
 * clearing the remembered `loginSucceeded` state.
 */
@Composable
private fun HandleLoginSucceed(
    loginSucceeded: Boolean,
    onLoginSucceed: () -> Unit
) {
    // The saveable copy is keyed on the incoming flag, so a new value resets it. A true from the
    // flow fires onLoginSucceed once. Clearing the copy stops a recomposition with the same true
    // from firing it again.
    var loginSucceededState by rememberSaveable(loginSucceeded) { mutableStateOf(loginSucceeded) }
    if (loginSucceededState) {
        onLoginSucceed()
        loginSucceededState = false
    }
}

/**
 * Handle error resulting from failed login attempt by calling the provided lambda and
 * clearing the remembered error state.
 *
 * @param error Throwable to handle.
 */
@Composable
private fun HandleError(
    error: Throwable?,
    onError: (Throwable) -> Unit
) {
    // Uses the same one-shot pattern keyed on error. errorDisplayed is true only for a non-null
    // error, which makes the non-null assertion below hold. Clearing it stops one error from being
    // reported on every recomposition.
    var errorDisplayed by rememberSaveable(error) { mutableStateOf(error != null) }
    if (errorDisplayed) {
        onError(error!!)
        errorDisplayed = false
    }
}
