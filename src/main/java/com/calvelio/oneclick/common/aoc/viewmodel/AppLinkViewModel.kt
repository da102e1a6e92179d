/*
 * Routes incoming app links for one app. A parser classifies each Uri: browser and go-to-app links
 * are launched straight away, and links meant for the user are stored in the SavedStateHandle and
 * mirrored into a StateFlow. executeAppLinkForUserIfRequired then acts on the stored link once a
 * session exists. An AtomicBoolean blocks a second pass while one is running. Subclasses supply
 * navigation and fragment handling through abstract hooks. Stored data is cleared once a link is
 * consumed or dropped, so later passes don't act on it again.
 */
package com.calvelio.oneclick.common.aoc.viewmodel

import android.app.Application
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.common.aoc.AocAppLinkParser
import com.calvelio.oneclick.common.aoc.model.applink.AocAppLinkData
import com.calvelio.oneclick.common.aoc.model.applink.AppLinkViewState
import com.calvelio.oneclick.common.aoc.model.applink.GoToAppLink
import com.calvelio.oneclick.common.aoc.model.applink.InvitationLink
import com.calvelio.oneclick.common.aoc.model.applink.MemberLink
import com.calvelio.oneclick.common.aoc.model.applink.UnspecifiedLink
import com.calvelio.oneclick.common.ui.customtab.BrowserProvider
import com.calvelio.oneclick.core.datasource.user.domain.model.switchableProfiles
import com.calvelio.oneclick.core.runtime.applinks.model.FragmentData
import com.calvelio.oneclick.core.runtime.applinks.model.MemberFragmentData
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.architecture.extension.launchApplication
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Subclasses implement the three navigation hooks and onHandleFragmentData. The pending link lives
 * in savedStateHandle rather than in a plain field.
 */
abstract class AppLinkViewModel(
    private val appLinkParser: AocAppLinkParser,
    private val authManager: AocAuthenticationManager,
    private val application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Indicates whether the application is currently handling a user-specific app link.
     * Used to prevent multiple handlings of the same app link by the user.
     */
    private val _isHandlingUserAppLink = AtomicBoolean(false)

    /**
     * Read-only view of the guard, so subclasses can check for a running pass without changing it.
     */
    protected val isHandlingUserAppLink: Boolean get() = _isHandlingUserAppLink.get()

    /**
     * Starts with no link data. Each write to appLinkData replaces the whole state.
     */
    protected val _appLinkViewState = MutableStateFlow(AppLinkViewState(null))
    val appLinkViewState: StateFlow<AppLinkViewState> get() = _appLinkViewState

    /**
     * There is no cached copy. Every read goes to savedStateHandle.
     */
    var appLinkData: AocAppLinkData<*>?
        get() = savedStateHandle.get(STORE_KEY_APP_LINK_DATA)
        set(value) {
            savedStateHandle[STORE_KEY_APP_LINK_DATA] = value
            // Only appLinkData is passed, so flags such as isMemberSwitched go back to their
            // constructor defaults on every write.
            _appLinkViewState.value =
                AppLinkViewState(appLinkData = value)
        }

    /**
     * Parses the given [Uri] for [forApp] and either launches another application for it
     * or keeps it as pending app link data for the user.
     */
    fun handleUri(uri: Uri, forApp: OneClickApps, onOtherApplicationLaunched: () -> Unit) {
        // A null result means no link was recognised for forApp, and any stored link is cleared.
        val parsed = appLinkParser.parseAppLinkForApp(uri, forApp)
        when (parsed) {
            null -> {
                appLinkData = null
            }

            is UnspecifiedLink -> {
                // clear memory cache
                appLinkData = null

                val unspecifiedLinkData = parsed.data

                // If no browser is found, nothing is launched and the callback is not called. The
                // stored link is already cleared either way.
                val browser = BrowserProvider.provideBrowser(application)

                if (browser != null) {
                    try {
                        application.launchApplication(
                            packageName = browser.packageName,
                            data = unspecifiedLinkData.uri,
                            onErrorRetryWithoutUri = false
                        )
                        // Runs only when the launch returned without throwing
                        // ActivityNotFoundException.
                        onOtherApplicationLaunched()
                    } catch (e: ActivityNotFoundException) {
                        Timber.tag(TAG).d(e)
                    }
                }
            }

            is GoToAppLink -> {
                // clear memory cache
                appLinkData = null

                // Unlike the browser case, this launch passes onErrorRetryWithoutUri = true.
                val goToAppData = parsed.data
                try {
                    application.launchApplication(
                        packageName = goToAppData.app.packageName,
                        data = goToAppData.uri,
                        onErrorRetryWithoutUri = true
                    )
                    onOtherApplicationLaunched()
                } catch (e: ActivityNotFoundException) {
                    Timber.tag(TAG).d(e)
                }
            }

            else -> {
                // Invitation, member and any other parsed links are stored, then tried at once.
                // With no session yet they stay pending for a later call or for navigateToLogin.
                appLinkData = parsed
                executeAppLinkForUserIfRequired(forApp)
            }
        }
    }

    fun executeAppLinkForUserIfRequired(forApp: OneClickApps) {
        // Skips while a coroutine from an earlier call is still running. The flag is cleared on
        // the early return below or in the finally block.
        if (_isHandlingUserAppLink.get()) return
        _isHandlingUserAppLink.set(true)
        val userSession = authManager.userSession()
        // A local copy keeps one value for the smart casts and for the coroutine, while the
        // property itself can be cleared meanwhile.
        val appLinkData = appLinkData

        if (userSession == null || appLinkData == null) {
            // Without this reset, every later call would return at the guard.
            _isHandlingUserAppLink.set(false)
            return
        }

        onBeforeExecuteAppLinkForUser(userSession, appLinkData)

        viewModelScope.launch {
            try {
                // Only invitation and member links are handled. Others do nothing and stay stored.
                when (appLinkData) {
                    is InvitationLink -> {
                        // The invitation is not cleared here. navigateToLogin later reads it to
                        // start the invitation login.
                        _appLinkViewState.value =
                            AppLinkViewState(
                                appLinkData = this@AppLinkViewModel.appLinkData,
                                isInvitationOnLoggedIn = true
                            )
                    }

                    is MemberLink -> {
                        // Member links without MemberFragmentData end the pass and stay stored.
                        val fragmentData = appLinkData.data as? MemberFragmentData ?: return@launch
                        // Case-insensitive, so "ABC" matches "abc". Only on a match is the
                        // fragment handled and the link cleared.
                        if (fragmentData.memberId.equals(userSession.user.keys.memberId, true)) {
                            onHandleFragmentData(userSession, fragmentData.data)
                            // clear memory cache
                            this@AppLinkViewModel.appLinkData = null
                        } else {
                            // If a switch was already requested and the link still names another
                            // member, the link is dropped instead of switching again.
                            if (_appLinkViewState.value.isMemberSwitched) {
                                // clear memory cache
                                this@AppLinkViewModel.appLinkData = null
                                return@launch
                            }
                            // No user data ends the pass, and the link stays stored for a later
                            // attempt.
                            val userWithData = userSession.getUserWithDataOrNull() ?: return@launch
                            val profiles =
                                userWithData.switchableProfiles(forApp)
                            val foundSwitchableProfile =
                                profiles?.find { it.memberId.equals(fragmentData.memberId, true) }
                            if (foundSwitchableProfile != null) {
                                // Navigation runs on the main dispatcher. The link is kept in the
                                // new state, so a later pass after the switch can match memberId
                                // and mark it handled.
                                withContext(Dispatchers.Main) {
                                    navigateToMemberSwitch(fragmentData.memberId)
                                    _appLinkViewState.value =
                                        AppLinkViewState(
                                            appLinkData = this@AppLinkViewModel.appLinkData,
                                            isMemberSwitched = true
                                        )
                                }
                            } else {
                                // The member is neither the current user nor switchable. The state
                                // flags it and the link is kept.
                                _appLinkViewState.value =
                                    AppLinkViewState(
                                        appLinkData = this@AppLinkViewModel.appLinkData,
                                        isInvalidMemberId = true
                                    )
                            }
                        }
                    }
                }
            } finally {
                // Runs on every exit from the coroutine, including return@launch and exceptions,
                // so the guard never stays set.
                _isHandlingUserAppLink.set(false)
            }
        }
    }

    /**
     * Called on the caller's thread before the coroutine starts, and only when both a session and
     * link data exist.
     */
    @Suppress("UNUSED_PARAMETER")
    protected open fun onBeforeExecuteAppLinkForUser(session: UserSession, appLinkData: AocAppLinkData<*>) {
        // do nothing
    }

    /**
     * Suspends inside viewModelScope. The stored link is cleared only after this returns.
     */
    protected abstract suspend fun onHandleFragmentData(session: UserSession, fragmentData: FragmentData)

    fun navigateToLogin() {
        val appLinkData = this.appLinkData
        // Invitation links get their own login and are cleared. Other stored links stay pending
        // for after a default login.
        if (appLinkData is InvitationLink) {
            navigateToInvitationLogin(appLinkData.data)
            // clear memory cache
            this.appLinkData = null
        } else {
            navigateToDefaultLogin()
        }
    }

    /**
     * The throwable is not used. Clearing the link stops a failed member login from being retried
     * on the next pass.
     */
    fun onMemberLoginFailed(t: Throwable) {
        // clear memory cache
        this.appLinkData = null
    }

    protected abstract fun navigateToInvitationLogin(invitationData: InvitationData)

    protected abstract fun navigateToDefaultLogin()

    protected abstract fun navigateToMemberSwitch(memberId: String)

    companion object {
        // Empty when the class has no simple name.
        private val TAG = AppLinkViewModel::class.simpleName.orEmpty()
        // Key under which the pending link is saved. It is protected so subclasses share the same
        // entry.
        protected const val STORE_KEY_APP_LINK_DATA = "APP_LINK_DATA"
    }
}
