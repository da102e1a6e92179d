/*
 * Runs one identity login round trip and shows a loading screen throughout. A launched effect
 * builds the login request intent once and stores it in remembered state. Composition then starts
 * it through an activity-result launcher, but only while the view model reports LoginNotStarted.
 * The activity result is passed back to the view model. The view model's error and success flows
 * are turned into one-shot callbacks for the caller.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.libraries.ui.compose.LoadingScreen
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars

@Composable
fun IdentityLoginScreen(
    memberId: String? = null,
    authManager: AocIdentityAuthManager,
    viewModel: IdentityLoginViewModel,
    onError: (Throwable) -> Unit,
    onLoggedIn: () -> Unit,
) {
    val state = viewModel.state.collectAsStateWithLifecycle()
    val requestIntent: MutableState<Intent?> = remember { mutableStateOf(null) }
    val error by viewModel.error.collectAsStateWithLifecycle(initialValue = null)
    handleError(error, onError)
    val loggedIn by viewModel.loginSucceed.collectAsStateWithLifecycle(initialValue = false)
    HandleLoginSucceed(loggedIn, onLoggedIn)

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK counts as success; any other result code goes to the cancel handler.
        if (it.resultCode == Activity.RESULT_OK) viewModel.handleLoginResultOk(it.data)
        else viewModel.handleLoginResultCancel(it.data)
    }

    TransparentSystemBars()

    LaunchedEffect(Unit) {
        try {
            val intent = when {
                // Both null and empty member ids take the overload without an id.
                memberId.isNullOrEmpty() -> authManager.createLoginRequestIntent()
                else -> authManager.createLoginRequestIntent(memberId)
            }
            requestIntent.value = intent
        } catch (t: Throwable) {
            // If building the intent fails, requestIntent stays null, so the launch block below
            // never runs.
            viewModel.handleLoginResultError(t)
        }
    }

    // Start the login activity once the request intent is ready and no login has been requested yet
    if (requestIntent.value != null && state.value == IdentityLoginViewModel.ViewState.LoginNotStarted) {
        try {
            launcher.launch(requestIntent.value!!)
            // Marked only after launch succeeds; a launch that throws is reported as an error
            // instead.
            viewModel.setLoginRequested()
        } catch (t: Throwable) {
            viewModel.handleLoginResultError(t)
        }
    }

    LoadingScreen(Modifier.statusBarsPadding().navigationBarsPadding())
}

// Invokes the callback only once per change of the login flag
@Composable
private fun HandleLoginSucceed(loggedIn: Boolean, onLoginSucceed: () -> Unit) {
    // Keying on loggedIn re-creates the flag whenever the value changes. A change to true fires
    // the callback once, and recompositions with the same value skip it.
    val handled = rememberSaveable(loggedIn) { mutableStateOf(loggedIn) }
    if (handled.value) {
        onLoginSucceed()
        handled.value = false
    }
}

// Invokes the callback only once per new non-null error
@Composable
private fun handleError(error: Throwable?, onError: (Throwable) -> Unit) {
    // For example, when error goes from null to e, the flag starts true, onError(e) runs once, and
    // the flag is cleared. A null error starts false, so the non-null assertion is never reached.
    val handled = rememberSaveable(error) { mutableStateOf(error != null) }
    if (handled.value) {
        onError(error!!)
        handled.value = false
    }
}
