/*
 * Drives a tenant login screen in which the user types a portal sub domain that becomes a login
 * intent. In init, the URL flow seeds the saved-state key from saved state, then from the cached
 * URL, and then follows that key, so every later setUrl write reaches the combined LoginViewState
 * in state. validateUrl turns the text into an AocUrl, checks it with the provider, caches it and
 * publishes a login intent. The screen then calls setLoginRequested and reports the outcome
 * through one of the three handleLoginResult methods, which feed error, loginSucceed and the view
 * state.
 */
package com.calvelio.oneclick.common.authentication.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calvelio.oneclick.common.authentication.R
import com.calvelio.oneclick.common.authentication.model.UnknownTenantException
import com.calvelio.oneclick.core.datasource.authentication.exceptions.LoginAbortedException
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityUrlProvider
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.EventPropertyValues
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.MalformedURLException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class TenantIdentityLoginViewModel @Inject constructor(
    private val loginHelper: LoginHelper,
    private val authManager: AocIdentityAuthManager,
    private val urlProvider: AocIdentityUrlProvider,
    private val urlFactory: AocUrlFactory,
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    companion object {
        internal const val TAG = "TenantIdentityLoginViewModel"

        /**
         * Saved-state key for the edited URL text, so it survives process recreation and is the
         * single source the url flow follows.
         */
        private const val STORE_KEY_EDIT_URL = "EDIT_URL"
    }

    /**
     * Assigned inside the init coroutine just before combine reads it in that same coroutine, so
     * it is set before first use there.
     */
    private lateinit var url: Flow<String?>
    /**
     * Starts at Succeed, while state itself reports Loading until combine produces its first
     * value.
     */
    private val viewState = MutableStateFlow(ViewState.Succeed)
    private val loginIntent = MutableStateFlow<Intent?>(null)

    /**
     * With a buffer of one, tryEmit does not suspend and succeeds when a subscriber is slow. With
     * no subscriber and no replay, the value is simply dropped.
     */
    private val _error = MutableSharedFlow<Throwable?>(extraBufferCapacity = 1)
    val error = _error.asSharedFlow()

    private val _loginSucceed = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val loginSucceed = _loginSucceed.asSharedFlow()

    private val _state = MutableStateFlow(LoginViewState())
    val state: StateFlow<LoginViewState> = _state

    private val _urlHint = MutableStateFlow<String?>(null)
    val urlHint: StateFlow<String?> = _urlHint

    private val _urlFormatError = MutableStateFlow<String?>(null)
    val urlFormatError: StateFlow<String?> = _urlFormatError

    init {
        viewModelScope.launch {
            // The seed order is a non-blank saved value, then the cached URL's sub domain (also
            // written to saved state), then null. In the null case the hint is built from the
            // field title string, which passes through the same auto-correction as typed text.
            url = flow {
                val storedUrl = savedStateHandle.get<String>(STORE_KEY_EDIT_URL)
                if (!storedUrl.isNullOrBlank()) {
                    emit(storedUrl)
                    updateUrlHint(storedUrl)
                    return@flow
                }
                val aocUrl = urlProvider.readCachedUrl()
                if (aocUrl != null) {
                    val subDomain = aocUrl.subDomain
                    savedStateHandle[STORE_KEY_EDIT_URL] = subDomain
                    emit(subDomain)
                    updateUrlHint(subDomain)
                    return@flow
                }
                savedStateHandle[STORE_KEY_EDIT_URL] = null
                emit(null)
                updateUrlHint(application.getString(R.string.login_urlField_title))
            }.flowOn(Dispatchers.IO)
                .transformLatest { emitAll(savedStateHandle.getLiveData(STORE_KEY_EDIT_URL, it).asFlow()) }

            // The combine lambda returns a function that builds the LoginViewState, and collect
            // invokes it with it() to get the value for _state.
            combine(viewState, url, loginIntent) { state, editUrl, intent -> {
                LoginViewState(state, editUrl, intent)
            } }.collect {
                _state.value = it()
            }
        }
    }

    /**
     * The text is stored unvalidated and any previous format error is cleared. The hint is
     * recomputed on IO.
     */
    fun setUrl(url: String?) {
        savedStateHandle[STORE_KEY_EDIT_URL] = url
        _urlFormatError.value = null
        viewModelScope.launch {
            updateUrlHint(url)
        }
    }

    private suspend fun updateUrlHint(url: String?) = withContext(Dispatchers.IO) {
        val autoCorrectedUrl = UrlHelper.autoCorrectUrl(url)
        _urlHint.value = autofillUrl(autoCorrectedUrl)
    }

    private suspend fun autofillUrl(value: String?): String {
        // Returns an example url for the user, with a placeholder sub domain if none is entered
        val subDomain = UrlHelper.autoCorrectUrl(value)
        val subDomainTemplate = if (subDomain.isNullOrEmpty()) "Portaladresse" else subDomain
        val aocDomain = urlProvider.getAocDomain()
        var url = "https://$subDomainTemplate.$aocDomain"
        if (!subDomain.isNullOrEmpty()) {
            try {
                val aocUrl = urlFactory.create(subDomain, aocDomain)
                url = aocUrl.fullUrl
            } catch (_: MalformedURLException) {
            }
        }
        return url
    }

    /**
     * Returns null and sets urlFormatError in two cases: blank input gives the not-set message,
     * and an empty auto-corrected sub domain or a MalformedURLException from the factory gives the
     * malformed message. On success the format error is cleared.
     */
    private suspend fun editToAocUrl(value: String?): AocUrl? {
        if (value.isNullOrBlank()) {
            _urlFormatError.value = application.resources.getString(R.string.error_login_validation_urlNotSet)
            return null
        }
        val subDomain = UrlHelper.autoCorrectUrl(value)
        val environmentDomain = urlProvider.getAocDomain()
        var aocUrl: AocUrl? = null
        if (!subDomain.isNullOrEmpty()) {
            try {
                _urlFormatError.value = null
                aocUrl = urlFactory.create(subDomain, environmentDomain)
            } catch (_: MalformedURLException) {
            }
        }
        if (aocUrl != null) {
            return aocUrl
        } else {
            _urlFormatError.value = application.resources.getString(R.string.error_login_validation_urlMalformed)
            return null
        }
    }

    fun validateUrl(value: String?) {
        viewModelScope.launch {
            // A validation failure has already set urlFormatError, so nothing more is shown.
            val aocUrl = editToAocUrl(value) ?: return@launch
            try {
                // An unknown tenant is reported through error with the full URL in the message,
                // and the view state returns to Succeed.
                if (!urlProvider.validateUrl(aocUrl)) {
                    val message = application.resources.getString(R.string.error_login_unknownUrl_message, aocUrl.fullUrl)
                    _error.tryEmit(UnknownTenantException(message))
                    viewState.value = ViewState.Succeed
                    return@launch
                }
                // The URL is cached only after the provider accepts it, so the next launch seeds
                // the field with it.
                urlProvider.writeCachedUrl(aocUrl)

                loginIntent.value = authManager.createTenantLoginRequestIntent(aocUrl.subDomain)

            } catch (e: ApiException) {
                // An unresolvable host is shown as an inline format error rather than a general
                // error. Any other ApiException goes to error.
                if (e.cause is UnknownHostException) {
                    _urlFormatError.value = application.resources.getString(R.string.error_login_validation_urlMalformed)
                } else {
                    _error.tryEmit(e)
                }
            }

        }
    }

    /**
     * Clearing loginIntent keeps the same intent from being offered again once it has been
     * launched. The error and success signals are reset before the state moves to LoginInProgress.
     */
    fun setLoginRequested() {
        loginIntent.value = null
        _error.tryEmit(null)
        _loginSucceed.tryEmit(false)
        viewState.value = ViewState.LoginInProgress
    }

    /**
     * A non-null response intent counts as an aborted login and is logged as Canceled through
     * handleLoginResultError. A null one silently returns the screen to Succeed.
     */
    fun handleLoginResultCancel(responseIntent: Intent?) {
        if (responseIntent != null) {
            // Handled as a normal login error
            handleLoginResultError(LoginAbortedException())
        } else {
            _error.tryEmit(null)
            viewState.value = ViewState.Succeed
        }
    }

    /**
     * A LoginAbortedException is logged with a Canceled result, and any other throwable is logged
     * as an error result. Both set the state to LoginEnd.
     */
    fun handleLoginResultError(throwable: Throwable) {
        _error.tryEmit(throwable)
        viewState.value = ViewState.LoginEnd
        val properties = if (throwable is LoginAbortedException) {
            EventProperties().addResult(EventPropertyValues.Result.Canceled)
        } else {
            EventProperties().addErrorResult(throwable)
        }
        TimberUtil.event(TAG, "Login_Identity", properties)
    }

    /**
     * The auth manager processes the response on IO. Its success or error callback sets
     * loginSucceed or error, moves the state to LoginEnd and logs the Login_Identity event.
     */
    fun handleLoginResultOk(responseIntent: Intent?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                authManager.handleLoginResult(
                    responseIntent = responseIntent,
                    onSuccess = {
                        _loginSucceed.tryEmit(true)
                        viewState.value = ViewState.LoginEnd
                        TimberUtil.event(TAG, "Login_Identity", EventProperties().addSuccessResult())
                    },
                    onError = { throwable ->
                        _error.tryEmit(throwable)
                        viewState.value = ViewState.LoginEnd
                        TimberUtil.event(TAG, "Login_Identity", EventProperties().addErrorResult(throwable))
                    }
                )
            }
        }
    }

    enum class ViewState {
        Loading, Succeed, LoginInProgress, LoginEnd
    }

    /**
     * The combined snapshot the UI renders: the view state, the current URL text and the pending
     * login intent, if any.
     */
    data class LoginViewState(
        val state: ViewState = ViewState.Loading,
        val url: String? = null,
        val loginIntent: Intent? = null,
    )
}
