/*
 * Starts an identity login activity once, then hands a successful result intent to the auth
 * manager on the IO dispatcher. A non-OK result or an exception while building the request goes to
 * onError, while the manager reports its outcome through the callbacks.
 */
package com.calvelio.oneclick.commons.authentication.view.compose

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.calvelio.oneclick.core.datasource.user.exceptions.LoginAbortedException
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@ExperimentalMaterialApi
@Composable
fun IdentityLoginScreen(
    authManager: AocIdentityAuthManager,
    onError: (Throwable) -> Unit,
    onLoggedIn: () -> Unit
) {
    // Keeps the returned intent across recompositions, and stays null until an OK result arrives,
    // which enables the handling effect below.
    val result = remember { mutableStateOf<Intent?>(null) }
    val context = LocalContext.current
    val appContext = context.applicationContext

    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
        if (activityResult.resultCode != Activity.RESULT_OK) {
            // the login flow did not complete successfully
            onError(LoginAbortedException())
            return@rememberLauncherForActivityResult
        }
        result.value = activityResult.data
    }

    // The Unit key launches the login activity only once while this composable stays in
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
            try {
                val intent = authManager.createLoginRequestIntent()
                launcher.launch(intent)
            } catch (e: Throwable) {
                onError(e)
            }
    }

    result.value?.let {
        // Keyed on the intent, so a new result restarts handling.
        LaunchedEffect(result.value) {
            withContext(Dispatchers.IO) {
                authManager.handleLoginResult(
                    it,
                    onLoggedIn = { onLoggedIn() },
                    onError = { onError(it) }
                )
            }
        }
    }
}
