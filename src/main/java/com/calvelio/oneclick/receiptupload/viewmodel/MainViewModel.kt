/*
 * Hilt view model for the receipt upload main screen. On creation it runs user initialization in
 * viewModelScope and replays any failure through a shared flow. A flag kept in saved state decides
 * whether the camera should open once a session is available: showCameraInitiallyIfRequired
 * consumes that flag, and handling an app link for a user clears it. Logout and the login
 * navigation hooks that AppLinkViewModel requires all go through NavigationManager, using the
 * "main" back-stack entry as the pop target.
 */
package com.calvelio.oneclick.receiptupload.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.common.aoc.AocAppLinkParser
import com.calvelio.oneclick.common.aoc.model.applink.AocAppLinkData
import com.calvelio.oneclick.common.aoc.viewmodel.AppLinkViewModel
import com.calvelio.oneclick.common.authentication.view.navigation.LoginDirections
import com.calvelio.oneclick.common.authentication.view.navigation.LoginInvitationCommand
import com.calvelio.oneclick.core.runtime.applinks.model.FragmentData
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.receiptupload.initializer.UserInitializer
import com.calvelio.oneclick.receiptupload.navigation.MainDirections
import com.calvelio.oneclick.receiptupload.receipt.navigation.ReceiptDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

@HiltViewModel
class MainViewModel @Inject constructor(
    private val navigationManager: NavigationManager,
    private val userInitializer: UserInitializer,
    appLinkParser: AocAppLinkParser,
    authManager: AocAuthenticationManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AppLinkViewModel(appLinkParser, authManager, application, savedStateHandle) {

    companion object {
        private const val TAG = "MainViewModel"
        private const val STORE_KEY_APP_LINK_DATA = "APP_LINK_DATA"
        private const val STORE_KEY_SHOW_CAMERA_INITIALLY = "SHOW_CAMERA_INITIALLY"
    }

    /**
     * The flag is restored from SavedStateHandle so it survives process recreation, and it
     * defaults to false when nothing was stored.
     */
    private val _showCameraInitially = AtomicBoolean(savedStateHandle.get<Boolean>(STORE_KEY_SHOW_CAMERA_INITIALLY) ?: false)
    /**
     * Reads come from the atomic copy. Each accepted write updates both the atomic and the saved
     * state, so a restored view model sees the last accepted value.
     */
    var showCameraInitially: Boolean
        get() = _showCameraInitially.get()
        set(value) {
            // Enabling is ignored while a user app link is being handled
            if (!value || !isHandlingUserAppLink) {
                _showCameraInitially.set(value)
                savedStateHandle[STORE_KEY_SHOW_CAMERA_INITIALLY] = value
            }
        }


    /**
     * The latest error is replayed to later collectors, so one emitted before any screen collects
     * is kept; the one-slot buffer lets tryEmit succeed without suspending.
     */
    private val _userInitializeError = MutableSharedFlow<Throwable>(replay = 1, extraBufferCapacity = 1)
    /**
     * Screens get a read-only view, so only this class can emit errors.
     */
    val userInitializeError: SharedFlow<Throwable> = _userInitializeError.asSharedFlow()

    init {
        // Initialization starts as soon as the view model is created. Any Throwable is emitted
        // rather than rethrown, and because replay is 1, a screen that starts collecting later
        // still receives it.
        viewModelScope.launch {
            try {
                Timber
                    .tag(TAG)
                    .d("MainViewModel: INIT")
                userInitializer.initialize()
            } catch (error: Throwable) {
                _userInitializeError.tryEmit(error)
            }
        }
    }

    /**
     * The logout call finishes before navigating. Popping "main" inclusively keeps Back from
     * returning to the signed-in screen, and launchSingleTop avoids stacking a second
     * authentication destination.
     */
    fun logout(authManager: AocStandardAuthManager) {
        viewModelScope.launch {
            authManager.logout()
            navigationManager.navigate(
                MainDirections.authentication,
            ) {
                popUpTo("main") {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
    }

    suspend fun showCameraInitiallyIfRequired(userSession: UserSession?) {
        if (!showCameraInitially) {
            return
        }

        // The flag is cleared before the user checks, so the camera is offered at most once even
        // when the session is null, PDF is not allowed or ReceiptUpload is unsupported.
        showCameraInitially = false
        userSession?.getUserWithDataOrNull()?.takeIf { it.isPdfAllowed && it.featureProvider.supportsFeature(FeatureType.ReceiptUpload) }?.run {
            // Navigation is switched to the main dispatcher because callers may be suspended on
            // another context.
            withContext(Dispatchers.Main) {
                navigationManager.navigate(
                    ReceiptDirections.camera,
                ) {
                    launchSingleTop = true
                }
            }
        }
    }

    override fun onBeforeExecuteAppLinkForUser(session: UserSession, appLinkData: AocAppLinkData<*>) {
        super.onBeforeExecuteAppLinkForUser(session, appLinkData)
        // Any app link executed for a user cancels the pending camera opening, so the link's own
        // destination is not covered by the camera.
        showCameraInitially = false
    }

    /**
     * Fragment data is accepted and ignored here.
     */
    override suspend fun onHandleFragmentData(session: UserSession, fragmentData: FragmentData) {
    }

    override fun navigateToDefaultLogin() {
        navigationManager.navigate(
            LoginDirections.login,
        ) {
            // The pop is not inclusive, so "main" stays beneath the login screen.
            popUpTo("main")
            launchSingleTop = true
        }
    }

    override fun navigateToMemberSwitch(memberId: String) {
        // No popUpTo is given, so the member login is pushed on top of the current entry.
        navigationManager.navigate(
            LoginDirections.loginMember.create(memberId),
        ) {
            launchSingleTop = true
        }
    }
    override fun navigateToInvitationLogin(invitationData: InvitationData) {
        navigationManager.navigate(
            LoginInvitationCommand.create(invitationData),
        ) {
            // The pop is not inclusive, which keeps "main" below the invitation login, as in
            // navigateToDefaultLogin.
            popUpTo("main")
            launchSingleTop = true
        }
    }

    fun finishLogout(authManager: AocIdentityAuthManager) {
        viewModelScope.launch {
            try {
                authManager.finishLogout()
                TimberUtil.event(MainViewModel.TAG, "Logout_Identity", EventProperties().addSuccessResult())
            } catch(error: Throwable) {
                TimberUtil.event(MainViewModel.TAG, "Logout_Identity", EventProperties().addErrorResult(error))
            }

            // Navigation to authentication happens whether finishLogout succeeded or threw. The
            // outcome is only recorded as a Logout_Identity event with a success or error result.
            withContext(Dispatchers.Main) {
                navigationManager.navigate(
                    MainDirections.authentication,
                ) {
                    popUpTo("main") {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Logged after the superclass cleanup so lifecycle tracing shows when the view model ends.
        Timber.tag(TAG).d("MainViewModel: CLEARED")
    }
}
