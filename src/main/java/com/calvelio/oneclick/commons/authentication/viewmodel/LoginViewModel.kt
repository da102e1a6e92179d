/*
 * Backs a login screen by merging three sources into one LoginViewState exposed as a StateFlow:
 * the page phase, the editable credentials and a lock countdown. One-off error messages travel
 * separately through a channel. The credentials come from the saved state handle if present, else
 * from the auth manager's stored credentials, else from an account-manager import, else empty.
 * After that they are followed live from the handle, so setCredentials changes reach the state.
 * login sets the phase to LoginInProgress and collects the auth manager's resource stream; an
 * error sends a message or starts a CountDownTimer that fills the lock countdown until it ends or
 * is cancelled.
 */
package com.calvelio.oneclick.commons.authentication.viewmodel

import android.app.Application
import android.os.CountDownTimer
import androidx.compose.runtime.Stable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.commons.authentication.R
import com.calvelio.oneclick.commons.authentication.external.MeinBeraterUser
import com.calvelio.oneclick.commons.authentication.model.EditCredentials
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.datasource.common.domain.model.OneClickApps
import com.calvelio.oneclick.core.datasource.user.exceptions.FeatureNotSupportedException
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials
import com.calvelio.oneclick.core.utils.DateTimeUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * [ViewModel] for login page actions.
 * @property loginHelper [LoginHelper] to initialize user data after successful login.
 * @property authManager [AocStandardAuthManager] to verify user credentials.
 * @property state State of login page.
 * @constructor
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginHelper: LoginHelper,
    private val authManager: AocStandardAuthManager,
    app: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(app) {

    companion object {
        private const val TAG = "LoginViewModel"
        /**
         * Key for the EditCredentials in the SavedStateHandle. Both the init flow and
         * setCredentials use it, so the form values survive process recreation.
         */
        private const val STORE_KEY_EDIT_CREDENTIALS = "EDIT_CREDENTIALS"
    }

    /**
     * Assigned inside the init coroutine just before combine reads it; nothing else reads it.
     */
    private lateinit var credentials: Flow<EditCredentials>

    /**
     * Starts at Succeed, so the first combined state is Succeed, although LoginViewState defaults
     * to Loading. The state stays Loading only until credentials first emit.
     */
    private val viewState = MutableStateFlow(ViewState.Succeed)

    /**
     * Default rendezvous channel: each send suspends until a collector receives it, and each
     * message reaches only one collector.
     */
    private val _error = Channel<String>()

    /**
     * Error message for invalid input/credentials etc.
     */
    val error = _error.receiveAsFlow()

    /**
     * Remaining lock time as "mm:ss", or null while no countdown runs.
     */
    private val lockedAccountTime = MutableStateFlow<String?>(null)

    private val _state = MutableStateFlow(LoginViewState())

    /**
     * State of login page.
     */
    val state: StateFlow<LoginViewState> = _state

    /**
     * State of [LoginScreen].
     * @property state State of login page.
     * @property credentials User credentials.
     * @property lockedAccountTime Time remaining to unlock account (if it's locked).
     * @constructor
     */
    @Stable
    data class LoginViewState(
        val state: ViewState = ViewState.Loading,
        val credentials: EditCredentials = EditCredentials(),
        val lockedAccountTime: String? = null
    )

    /**
     * State of login page.
     */
    enum class ViewState {
        /**
         * Page is in loading state.
         */
        Loading,

        /**
         * Page is in success state.
         */
        Succeed,

        /**
         * User is trying to log in.
         */
        LoginInProgress
    }

    /**
     * The running lock countdown; it is replaced on each new lock and cancelled in onCleared.
     */
    private var accountLockTimer: CountDownTimer? = null

    init {
        viewModelScope.launch {
            // Emits once. Either the saved value, or a derived value that is first written back to
            // the handle so later reads find it.
            credentials = flow {
                val savedCredentials = savedStateHandle.get<EditCredentials>(STORE_KEY_EDIT_CREDENTIALS)
                if (savedCredentials != null) {
                    emit(savedCredentials)
                } else {
                    // Builds the url as subDomain.domain from the auth manager's stored
                    // credentials.
                    val newEditCredentials = authManager.credentials?.run {
                        EditCredentials("${url.subDomain}.${url.domain}", accessNumber, username)
                    } ?: tryImportFromAccountManager() ?: EditCredentials()
                    savedStateHandle[STORE_KEY_EDIT_CREDENTIALS] =
                        newEditCredentials
                    emit(newEditCredentials)
                }
            }
                .flowOn(Dispatchers.IO)
                .transformLatest { savedCredentials: EditCredentials ->
                    emitAll(savedStateHandle.getLiveData(STORE_KEY_EDIT_CREDENTIALS, savedCredentials).asFlow())
                }
            // combine emits only after all three flows have emitted once. The lambda returns a
            // factory that collect calls to build each state.
            combine(viewState, credentials, lockedAccountTime) { viewState, credentials, lockedAccountTime ->
                { LoginViewState(viewState, credentials, lockedAccountTime) }
            }.collect { createState ->
                _state.value = createState()
            }
        }
    }

    /**
     * Returns null when no account can be imported, letting the caller fall back to empty
     * credentials.
     */
    private fun tryImportFromAccountManager(): EditCredentials? {
        val user = MeinBeraterUser.importFromAccountManager(getApplication())
        return if (user != null) {
            EditCredentials(user.url, user.accessNumber, user.username)
        } else {
            null
        }
    }

    /**
     * Saving managed credentials.
     */
    fun setCredentials(credentials: EditCredentials) {
        // Writing to the handle is what updates state, through the LiveData the init flow follows.
        savedStateHandle[STORE_KEY_EDIT_CREDENTIALS] = credentials
    }

    /**
     * Login user with given credentials on given app.
     * @param credentials User credentials.
     * @param forApp Given app to login.
     */
    fun login(credentials: AocCredentials, forApp: OneClickApps) {
        // clear state
        setError("")
        // An empty error is sent first to clear any earlier message. The phase is set
        // synchronously, before any result arrives.
        viewState.value = ViewState.LoginInProgress

        viewModelScope.launch {
            // The callback runs initializeUser with the verified credentials and token as part of
            // the login flow.
            authManager.login(credentials) { aocCredentials, accessToken ->
                loginHelper.initializeUser(aocCredentials, accessToken, forApp)
            }.collect { resource ->
                when (resource.status) {
                    // Success clears any lock countdown but leaves the phase at LoginInProgress;
                    // only the Error branch resets it. Other statuses change nothing.
                    Resource.Status.Success -> {
                        cancelAccountLockTimer()
                    }
                    Resource.Status.Error -> {
                        when (resource.throwable) {
                            is FeatureNotSupportedException -> {
                                setError(getApplication<Application>().getString(R.string.error_login_insufficientRights_message))
                            }
                            is AuthenticationException -> {
                                (resource.throwable as AuthenticationException).accountIsLockedUntil.let {
                                    updateAccountLockTimer(it)
                                    if (it == null) setError(
                                        getApplication<Application>().getString(
                                            R.string.error_login_invalidCredentials_message
                                        )
                                    )
                                }
                            }
                            else -> {
                                setError(resource.throwable?.message ?: "Unknown error")
                            }
                        }

                        // Returns the phase to Succeed after any error so another attempt can be
                        // made.
                        viewState.value = ViewState.Succeed
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Set error message.
     */
    private fun setError(message: String) {
        // Launched so the caller never suspends while send waits for a collector.
        viewModelScope.launch {
            _error.send(message)
        }
    }

    /**
     * Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, so "02:05". Minutes are not
     * wrapped at hours, so 3720000 ms gives "62:00".
     */
    private fun formatCounterTime(timeMillis: Long): String {
        return String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(timeMillis),
            TimeUnit.MILLISECONDS.toSeconds(timeMillis) % 60
        )
    }

    private fun updateAccountLockTimer(accountLockTime: LocalDateTime?) {
        if (accountLockTime != null) {
            // Time from DateTimeUtils.timestamp to the unlock time; zero or negative means the
            // account is already unlocked.
            val duration = Duration.between(DateTimeUtils.timestamp, accountLockTime)
            // getSeconds floors the value, so less than one second remaining counts as unlocked.
            if (duration.seconds > 0) {
                // The old timer is cancelled first so two timers never write the countdown at
                // once.
                accountLockTimer?.cancel()
                val durationMillis = duration.toMillis()
                // Ticks once per second, and the first onTick comes right after start with nearly
                // the full duration. For example, 90000 ms shows "01:29" or "01:30" and then
                // counts down.
                accountLockTimer = object : CountDownTimer(durationMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        lockedAccountTime.update {
                            formatCounterTime(millisUntilFinished)
                        }
                    }

                    // When the countdown reaches zero, the displayed time is reset to null.
                    override fun onFinish() {
                        cancelAccountLockTimer()
                    }
                }.start()
            } else {
                cancelAccountLockTimer()
            }
        } else {
            cancelAccountLockTimer()
        }
    }

    private fun cancelAccountLockTimer() {
        // Cancels the timer and hides the countdown; the field still holds the cancelled timer.
        accountLockTimer?.cancel()
        lockedAccountTime.update { null }
    }

    override fun onCleared() {
        // Stops the timer so its callbacks do not run after the model is cleared.
        accountLockTimer?.cancel()
        accountLockTimer = null
        super.onCleared()
    }
}
