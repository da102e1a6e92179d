/*
 * Tracks one sign-in attempt that carries invitation data: the caller stores the invitation when
 * marking the login as requested, then reports whether the external sign-in came back cancelled,
 * failed or OK. The invitation lives in the SavedStateHandle, so it is still there when the result
 * arrives after the process is recreated. The current step is a StateFlow, while success and
 * errors go through SharedFlows with no replay. An OK result passes the response intent and the
 * stored invitation to the auth manager on the IO dispatcher, and outcomes are logged as
 * Login_Invitation events.
 */
package com.calvelio.oneclick.common.authentication.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.core.datasource.authentication.exceptions.LoginAbortedException
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.EventPropertyValues
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class InvitationIdentityLoginViewModel @Inject constructor(
    private val loginHelper: LoginHelper,
    private val authManager: AocIdentityAuthManager,
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    enum class ViewState {
        LoginNotStarted,
        LoginInProgress,
        LoginEnd
    }

    private val _error: MutableSharedFlow<Throwable?> = MutableSharedFlow(0, 1)
    val error: SharedFlow<Throwable?> = _error.asSharedFlow()

    private val _loginSucceed: MutableSharedFlow<Boolean> = MutableSharedFlow(0, 1)
    val loginSucceed: SharedFlow<Boolean> = _loginSucceed.asSharedFlow()

    private val _state = MutableStateFlow(ViewState.LoginNotStarted)
    val state: StateFlow<ViewState> get() = _state

    /**
     * Reads and writes go straight to the SavedStateHandle under one key. The getter returns null
     * until setLoginRequested stores a value, and the stored type must be one the handle can save.
     */
    private var invitationData: InvitationData?
        get() = savedStateHandle.get<InvitationData>(STORE_KEY_INVITATION_DATA)
        set(value) { savedStateHandle[STORE_KEY_INVITATION_DATA] = value }

    /**
     * Must be called before handleLoginResultOk, which reads the stored invitation. Success and
     * error are reset to false and null before the state becomes in-progress.
     */
    fun setLoginRequested(invitationData: InvitationData) {
        this.invitationData = invitationData
        _loginSucceed.tryEmit(false)
        _error.tryEmit(null)
        _state.value = ViewState.LoginInProgress
    }

    fun handleLoginResultCancel(responseIntent: Intent?) {
        // An intent on cancel is treated as an aborted login. A null intent only resets to the
        // start state, logs no event and leaves the stored invitation in place.
        if (responseIntent != null) {
            handleLoginResultError(LoginAbortedException())
        } else {
            _error.tryEmit(null)
            _state.value = ViewState.LoginNotStarted
        }
    }

    fun handleLoginResultError(throwable: Throwable) {
        _error.tryEmit(throwable)
        _state.value = ViewState.LoginEnd

        val properties = EventProperties()
        // Aborts are logged with a Canceled result instead of as errors.
        if (throwable is LoginAbortedException) {
            properties.addResult(EventPropertyValues.Result.Canceled)
        } else {
            properties.addErrorResult(throwable)
        }
        TimberUtil.event(TAG, "Login_Invitation", properties)
    }

    fun handleLoginResultOk(responseIntent: Intent?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Passes the invitation as read at this moment, which is null if none was ever
                // stored.
                authManager.handleLoginResult(
                    responseIntent,
                    invitationData,
                    onSuccess = {
                        _loginSucceed.tryEmit(true)
                        _state.value = ViewState.LoginEnd
                        TimberUtil.event(TAG, "Login_Invitation", EventProperties().addSuccessResult())
                    },
                    onError = {
                        _error.tryEmit(it)
                        _state.value = ViewState.LoginEnd
                        TimberUtil.event(TAG, "Login_Invitation", EventProperties().addErrorResult(it))
                    }
                )
            }
        }
    }

    companion object {
        private const val STORE_KEY_INVITATION_DATA = "INVITATION_DATA"
        internal const val TAG = "InvitationIdentityLoginViewModel"
    }
}
