/*
 * Ends a user's session and sends the app back to the auth destination. Both methods launch on
 * viewModelScope, so their work is cancelled if the view model is cleared. Inside each coroutine,
 * navigation runs only after the auth manager's logout call returns, so the auth screen is never
 * shown before logout has finished.
 */
package com.calvelio.oneclick.receiptupload

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import com.calvelio.oneclick.receiptupload.navigation.MainDirections
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel @Inject constructor(
    private val navigationManager: NavigationManager,
    application: Application
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "MainViewModel"
    }

    fun logout(authManager: AocStandardAuthManager) {
        viewModelScope.launch {
            authManager.logout()
            navigationManager.navigate(MainDirections.auth)
        }
    }

    fun finishLogout(authManager: AocIdentityAuthManager) {
        viewModelScope.launch {
            authManager.finishLogout()
            // Navigation here is explicitly run on the main dispatcher, after finishLogout has
            // returned.
            withContext(Dispatchers.Main) {
                navigationManager.navigate(MainDirections.auth)
            }
        }
    }
}
