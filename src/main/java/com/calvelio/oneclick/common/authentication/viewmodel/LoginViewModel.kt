/*
 * Backs a login screen by holding the editable credential form, running sign-in requests and
 * showing a countdown while the account is locked. At start, form values come from saved state,
 * the auth manager's stored login, an account-manager import, or an empty form, in that order.
 * After that, the form follows the SavedStateHandle entry, so each setCredentials call shows up in
 * state. The state is built from the view state, the form and the lock countdown. A caller turns
 * the form into AocCredentials with toAocCredentials, passes them to login, and watches error and
 * loginSucceed.
 */
package com.calvelio.oneclick.common.authentication.viewmodel

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.common.authentication.R
import com.calvelio.oneclick.common.authentication.external.MeinBeraterUser
import com.calvelio.oneclick.common.authentication.model.EditCredentials
import com.calvelio.oneclick.common.authentication.model.EditCredentialsValidator
import com.calvelio.oneclick.core.datasource.authentication.local.model.AccessToken
import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.core.datasource.user.exceptions.MissingUserAppRightsException
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AdvancedAocCredentials
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel @Inject constructor(

    internal val loginHelper: LoginHelper,
    internal val authManager: AocStandardAuthManager,
    internal val featureConfiguration: FeatureConfiguration,
    val urlFactory: AocUrlFactory,
    val defaultDomainProvider: AocDefaultDomainProvider,
    internal val application: Application,
    internal val savedStateHandle: SavedStateHandle

) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "LoginViewModel"

        /**
         * Key for the edit form in SavedStateHandle. Every write under it reaches the credentials
         * flow through getLiveData, so it is the single source for the form shown.
         */
        private const val STORE_KEY_EDIT_CREDENTIALS = "EDIT_CREDENTIALS"
    }

    /**
     * The defaults, Loading and an empty form, are what state holds until the combine in init
     * first emits.
     */
    data class LoginViewState(
        val state: ViewState = ViewState.Loading,
        val credentials: EditCredentials = EditCredentials(""),
        val lockedAccountTime: String? = null
    )

    enum class ViewState {
        Loading, Succeed, LoginInProgress
    }

    val editCredentialsValidator = EditCredentialsValidator(urlFactory)

    /**
     * Starts at Succeed, so the published state leaves Loading as soon as the form has been
     * resolved.
     */
    internal val viewState = MutableStateFlow(ViewState.Succeed)
    /**
     * A buffer of one lets tryEmit from non-suspending code succeed while a collector is still
     * busy. With no collector the value is dropped, since there is no replay.
     */
    internal val _error = MutableSharedFlow<Throwable?>(extraBufferCapacity = 1)
    val error = _error.asSharedFlow()
    internal val _loginSucceed = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val loginSucceed = _loginSucceed.asSharedFlow()

    private var accountLockTimer: CountDownTimer? = null
    /**
     * Formatted remaining lock time, or null when no lock countdown runs.
     */
    private val lockedAccountTime = MutableStateFlow<String?>(null)

    val state: StateFlow<LoginViewState> get() = _state
    internal val _state = MutableStateFlow(LoginViewState())


    /**
     * Assigned inside the coroutine launched in init, so reading it before that coroutine has run
     * throws.
     */
    private lateinit var credentials: Flow<EditCredentials>

    init {
        viewModelScope.launch {
            // Saved state first, then the stored login, then the account manager, else an empty form
            credentials = flow {
                val savedCredentials = savedStateHandle.get<EditCredentials>(STORE_KEY_EDIT_CREDENTIALS)
                // Fetched even when saved credentials exist, although only the two fallback
                // branches use it.
                val defaultDomain = defaultDomainProvider.provideDefaultDomain()
                when {
                    savedCredentials != null -> emit(savedCredentials)
                    else -> {
                        val authCredentials = authManager.credentials
                        if (authCredentials != null) {
                            val credentials = EditCredentials(
                                defaultDomain,
                                "${authCredentials.subDomain}.${authCredentials.domain}",
                                authCredentials.accessNumber,
                                authCredentials.username
                            )
                            // Writing the resolved form back means the getLiveData call below
                            // finds it, so the flow tracks this key from now on.
                            savedStateHandle[STORE_KEY_EDIT_CREDENTIALS] = credentials
                            emit(credentials)
                        } else {
                            val credentials = tryImportFromAccountManager(defaultDomain) ?: EditCredentials(defaultDomain)
                            savedStateHandle[STORE_KEY_EDIT_CREDENTIALS] = credentials
                            emit(credentials)
                        }
                    }
                }
            }.flowOn(Dispatchers.IO).transformLatest {
                // getLiveData only uses the initial value when the key is empty, so it yields the
                // stored form plus every later write, such as setCredentials. transformLatest
                // drops the previous subscription if the upstream emits again.
                emitAll(savedStateHandle.getLiveData(
                    STORE_KEY_EDIT_CREDENTIALS,
                    it).asFlow())
            }

            // combine emits once each flow has a value. viewState and lockedAccountTime are
            // StateFlows, so the first emission waits for the credentials. The transform returns a
            // lambda, which collect invokes to build each LoginViewState.
            combine(
                viewState,
                credentials,
                lockedAccountTime,
            ) { state, editCredentials, lockedTime -> { LoginViewState(state, editCredentials, lockedTime) } }
                .collect { _state.value = it() }
        }
    }

    /**
     * Null when the import finds nothing, so the caller falls back to an empty form with the
     * default domain.
     */
    internal fun tryImportFromAccountManager(defaultDomain: String) =
        MeinBeraterUser.importFromAccountManager(getApplication())?.let {
            EditCredentials(defaultDomain, it.url, it.accessNumber, it.username)
        }

    /**
     * Only writes saved state. The live-data flow in init carries the change into state.
     */
    fun setCredentials(credentials: EditCredentials) {
        savedStateHandle[STORE_KEY_EDIT_CREDENTIALS] = credentials
    }

    fun login(credentials: AocCredentials, forApp: OneClickApps) {
        // Clears the previous error and success flags before each attempt.
        _error.tryEmit(null)
        _loginSucceed.tryEmit(false)
        // When tryCreate yields null, the call ends here without changing the view state or
        // emitting an error.
        AdvancedAocCredentials.tryCreate(credentials, urlFactory)
            ?.let {
                viewState.value = ViewState.LoginInProgress
                viewModelScope.launch {
                    // The first callback gets the credentials and token and sets up the user for
                    // forApp. The second removes the current user's data. Results then arrive as
                    // ResourceResult values.
                    authManager.login(it, { credentials: AdvancedAocCredentials, token: AccessToken ->
                        loginHelper.initializeUser(credentials,
                            token,
                            forApp,
                            featureConfiguration)
                    }, {
                        loginHelper.removeCurrentUserData()
                    }).collect {
                        when (it) {
                            is ResourceResult.Success -> {
                                // A successful login ends any lock countdown still running.
                                cancelAccountLockTimer()
                                _loginSucceed.tryEmit(true)
                            }
                            is ResourceResult.Error -> {
                                // Missing app rights and plain login failures become localized
                                // messages. Any other throwable is passed on unchanged.
                                when (it.throwable) {
                                    is MissingUserAppRightsException -> {
                                        _error.tryEmit(Exception(
                                            getApplication<Application>().getString(R.string.error_login_insufficientRights_message)
                                        ))
                                    }
                                    is AocStandardAuthManager.LoginException -> {
                                        (it.throwable as AocStandardAuthManager.LoginException).accountIsLockedUntil.also { until ->
                                            updateAccountLockTimer(until)
                                            // When the exception carries a lock time, no message
                                            // is emitted: the countdown is shown instead.
                                            if (until == null) {
                                                _error.tryEmit(Exception(
                                                    getApplication<Application>().getString(R.string.error_login_invalidCredentials_message)
                                                ))
                                            }
                                        }
                                    }
                                    else -> _error.tryEmit(it.throwable)
                                }
                                // Every error path returns the view to Succeed so a new attempt
                                // can be made.
                                viewState.value = ViewState.Succeed
                            }
                        }
                    }
                }
            }
    }

    /**
     * Minutes are not wrapped into hours. 125,000 ms gives "02:05", and 3,725,000 ms
     * (62 min 5 s) gives "62:05".
     */
    private fun formatCounterTime(time: Long): String = String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(time),
        TimeUnit.MILLISECONDS.toSeconds(time) % 60
    )

    /**
     * A null time, or one that leaves less than a full second, cancels the countdown. Locked 90 s
     * after DateTimeUtils.timestamp gives a 90,000 ms timer ticking each second, shown from about
     * "01:30" down.
     */
    internal fun updateAccountLockTimer(accountIsLockedUntil: LocalDateTime?) {
        accountIsLockedUntil?.also { locked ->
            Duration.between(DateTimeUtils.timestamp, locked).takeIf { d ->
                d.seconds > 0
            }?.also {
                // Stops any earlier countdown so two timers never write lockedAccountTime.
                accountLockTimer?.cancel()
                accountLockTimer = object : CountDownTimer(it.toMillis(), 1000) {
                    override fun onTick(millisRemaining: Long) {
                        lockedAccountTime.update { formatCounterTime(millisRemaining) }
                    }

                    // Clears the shown time when the lock expires.
                    override fun onFinish() {
                        cancelAccountLockTimer()
                    }
                }.apply {
                    start()
                }
            } ?: cancelAccountLockTimer()
        } ?: cancelAccountLockTimer()
    }

    /**
     * Shared by login success, expiry and invalid lock times. It clears the text, but the field
     * keeps the cancelled timer.
     */
    internal fun cancelAccountLockTimer() {
        accountLockTimer?.cancel()
        lockedAccountTime.update { null }
    }

    /**
     * Cancels the countdown so no ticks arrive after the view model is gone.
     */
    override fun onCleared() {
        accountLockTimer?.cancel()
        super.onCleared()
    }

    /**
     * A null URL is passed as an empty string. The result is null when the URL factory rejects it
     * or validation fails, which can ignore the access number. The username and password are
     * asserted non-null, so a null there throws.
     */
    fun toAocCredentials(credentials: EditCredentials, ignoreAccessNumber: Boolean): AocCredentials? {
        return urlFactory.tryCreate(credentials.url ?: "", credentials.defaultDomain)?.let { url ->
            if (editCredentialsValidator.validateIgnoreUrl(credentials, ignoreAccessNumber)) {
                AocCredentials(
                    url.fullUrl,
                    credentials.accessNumber,
                    credentials.username!!,
                    credentials.password!!
                )
            } else null
        }
    }
}
