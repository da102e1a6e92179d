/*
 * Tracks one identity sign-in attempt: the caller marks the login as requested, then reports
 * whether the external sign-in came back cancelled, failed or OK. The current step is held in a
 * StateFlow, which always keeps the latest value. Success and errors go out through SharedFlows
 * that replay nothing, so only collectors active at emission time see them.
 */
package com.calvelio.oneclick.common.authentication.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.core.datasource.authentication.exceptions.LoginAbortedException
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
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

class IdentityLoginViewModel @Inject constructor(private val loginHelper: LoginHelper, private val authManager: AocIdentityAuthManager, application: Application, private val savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    enum class ViewState {
        LoginNotStarted,
        LoginInProgress,
        LoginEnd
    }

    /**
     * These flows have no replay and one buffer slot, so tryEmit never suspends. A value emitted
     * while no collector is active is dropped, and so is one that arrives while the slot is still
     * full.
     */
    private val _error: MutableSharedFlow<Throwable?> = MutableSharedFlow(0, 1)
    val error: SharedFlow<Throwable?> = _error.asSharedFlow()

    private val _loginSucceed: MutableSharedFlow<Boolean> = MutableSharedFlow(0, 1)
    val loginSucceed: SharedFlow<Boolean> = _loginSucceed.asSharedFlow()

    private val _state = MutableStateFlow(ViewState.LoginNotStarted)
    val state: StateFlow<ViewState> get() = _state

    /**
     * Resets success to false and error to null before switching to in-progress, so collectors see
     * the cleared values ahead of the new attempt's outcome.
     */
    fun setLoginRequested() {
        _loginSucceed.tryEmit(false)
        _error.tryEmit(null)
        _state.value = ViewState.LoginInProgress
    }

    fun handleLoginResultCancel(responseIntent: Intent?) {
        // A response intent on cancel counts as an aborted login and ends with an error. No intent
        // means the sign-in never finished, so the screen returns to its start state and no event
        // is logged.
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
        // Aborts are logged with a Canceled result rather than as errors.
        if (throwable is LoginAbortedException) {
            properties.addResult(EventPropertyValues.Result.Canceled)
        } else {
            properties.addErrorResult(throwable)
        }
        TimberUtil.event(TAG, "Login_Identity", properties)
    }

    fun handleLoginResultOk(responseIntent: Intent?) {
        // The OK result is handled on the IO dispatcher inside viewModelScope, so the work is
        // cancelled if the view model is cleared. The auth manager's callbacks set the final flows
        // and log a success or an error.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                authManager.handleLoginResult(
                    responseIntent,
                    onSuccess = {
                        _loginSucceed.tryEmit(true)
                        _state.value = ViewState.LoginEnd
                        TimberUtil.event(TAG, "Login_Identity", EventProperties().addSuccessResult())
                    },
                    onError = {
                        _error.tryEmit(it)
                        _state.value = ViewState.LoginEnd
                        TimberUtil.event(TAG, "Login_Identity", EventProperties().addErrorResult(it))
                    }
                )
            }
        }
    }

    companion object {
        internal const val TAG = "IdentityLoginViewModel"
    }
}
