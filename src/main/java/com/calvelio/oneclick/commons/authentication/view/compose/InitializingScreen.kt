package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.core.datasource.user.rights.isValidFor
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.ui.compose.LoadingScreen

/**
 * A composable that handles user initialization and validation.
 *
 * This screen:
 * - Displays a loading indicator until the user component is initialized.
 * - Retrieves the user session and validates the user's member type.
 * - Triggers appropriate callbacks based on initialization and validation results.
 *
 * @param forApp The target application.
 * @param authenticationManager The authentication manager instance.
 * @param onInitialized Callback triggered when initialization is successful.
 * @param onInvalidUser Callback triggered when the user is invalid.
 */
@Composable
fun InitializingScreen(
    forApp: OneClickApps,
    authenticationManager: AocAuthenticationManager,
    onInitialized: () -> Unit,
    onInvalidUser: (MemberType) -> Unit,
) {
    // Collected as state so the screen recomposes when the user component finishes initializing.
    val isInitialized by authenticationManager.isUserComponentInitialized().collectAsState()

    // Keyed on isInitialized so the session is read again once initialization completes; before
    // that it may be null.
    var session: UserSession? by remember(isInitialized) { mutableStateOf(authenticationManager.userSession()) }

    val userId = session?.user?.keys?.userId

    // Restarts whenever the user id changes; with no session the effect runs but calls nothing.
    LaunchedEffect(userId) {
        session?.getUserWithDataOrNull()?.let { user ->
            if (user.user.memberType.isValidFor(forApp)) {
                onInitialized()
            } else {
                onInvalidUser(user.user.memberType)
            }
        }
    }

    // The callbacks in this branch run from an effect keyed on the member type, so recomposition
    // does not repeat them.
    if (isInitialized.not()) {
        LoadingScreen()
    } else {
        if (session != null) {
            // The !! is needed because a delegated var cannot be smart-cast after the null check
            // above.
            val memberType = session!!.user.keys.memberType
            LaunchedEffect(memberType) {
                if (memberType.isValidFor(forApp)) {
                    onInitialized()
                } else {
                    onInvalidUser(memberType)
                }
            }
        }
    }
}
