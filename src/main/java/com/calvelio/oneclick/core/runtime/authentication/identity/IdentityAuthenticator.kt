/*
 * Runs OAuth login and logout through AppAuth in a browser or custom tab, and keeps the resulting
 * tokens in TokenStorage. Login is two steps: createLoginRequestIntent builds the authorization
 * request and keeps an AuthorizationService in loginAuthService, then finishLogin reads the
 * returned intent, exchanges the code for tokens, saves them and disposes that service.
 * getAccessToken serves the stored access token and, when asked, swaps an expired one through a
 * refresh-token grant that runs under a mutex. Logout is also two steps: createLogoutRequestIntent
 * removes the tokens and builds an end-session intent from the id token, and finishLogout clears
 * storage again and disposes logoutAuthService. Subclasses supply the configuration, the check for
 * a different user and, optionally, the login data.
 */
package com.calvelio.oneclick.core.runtime.authentication.identity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.browser.customtabs.CustomTabsIntent
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationErrorCode
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.datasource.authentication.local.identity.TokenStorage
import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.TokenData
import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.isExpired
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.runtime.authentication.identity.logout.LogoutUrlBuilder
import com.calvelio.oneclick.core.runtime.authentication.identity.logout.StandardLogoutUrlBuilder
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import java.io.IOException
import java.security.SecureRandom
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.Preconditions
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import timber.log.Timber

/**
 * Basic authenticator implementation which internally uses OAuth
 */
abstract class IdentityAuthenticator(
    protected val tokenStorage: TokenStorage,
    private val applicationContext: Context
) : Authenticator {
    /**
     * Set by createLoginRedirectIntent and cleared in finishLogin's finally block;
     * exchangeAuthorizationCode reuses it, or creates and stores one if it is null. While it is
     * non-null, handleInvalidAuthState leaves the tokens alone.
     */
    protected var loginAuthService: AuthorizationService? = null
    /**
     * Set by createLogoutRedirectIntent and cleared by finishLogout; a non-null value also stops
     * handleInvalidAuthState from removing tokens.
     */
    protected var logoutAuthService: AuthorizationService? = null

    /**
     * Makes concurrent refreshAccessToken calls run one after another, so each one reads the
     * tokens saved by the one before it. getAccessToken takes it only for its read, so a read
     * waits while a refresh is in progress.
     */
    private val mutexRefreshToken = Mutex()

    /**
     * Called with the newly received access token before it is saved; returning true makes
     * exchangeAuthorizationCode run onBeforeUserChange while the previous user's tokens are still
     * stored.
     */
    protected abstract suspend fun isTokenOfDifferentUser(token: String): Boolean
    protected abstract suspend fun getConfiguration(): AuthorizationConfiguration
    internal abstract suspend fun removeUserData()

    override fun isLoggedIn(): Boolean = tokenStorage.hasToken()

    override val isUserLoggedInAsFlow: Flow<Boolean> get() = tokenStorage.hasTokenAsFlow()

    /**
     * The token is read once into a local. If the refresh fails, that old copy is what gets
     * checked and returned, even when performRefreshTokenGrant has already cleared storage.
     */
    override suspend fun getAccessToken(newIfExpired: Boolean): String {
        // only the read is locked; refreshAccessToken acquires the mutex itself
        val owmToken = mutexRefreshToken.withLock {
            tokenStorage.readToken()
        }

        // A refresh is tried only when all four hold. For example, with newIfExpired false, an
        // expired token is returned as it is. A token without a refresh token is never refreshed
        // here.
        if (newIfExpired &&
            owmToken != null &&
            !owmToken.refreshToken.isNullOrBlank() &&
            owmToken.isExpired()
        ) {
            Timber.tag(TAG)
                .d("Token expired: Refresh token")

            try {
                return refreshAccessToken()
            } catch (e: Throwable) {
                // ignore the refresh error
                Timber.tag(TAG).d(e)
            }
        }

        val accessToken = owmToken?.accessToken
        // Reached when there is no stored token or its access token is blank; both cases throw the
        // same NOT_SPECIFIED error.
        if (accessToken.isNullOrBlank()) {
            throw AuthenticationException(
                AuthenticationErrorCode.NOT_SPECIFIED,
                "No access token received"
            )
        }

        return accessToken
    }

    /**
     * Holds the mutex for the whole grant, network call included, and reads the refresh token
     * fresh from storage rather than trusting a caller's copy.
     */
    override suspend fun refreshAccessToken(): String {
        mutexRefreshToken.withLock {
            val owmToken = tokenStorage.readToken()
            val refreshToken = owmToken?.refreshToken

            if (refreshToken.isNullOrBlank()) {
                throw AuthenticationException(
                    AuthenticationErrorCode.NOT_SPECIFIED,
                    message = "No refresh token"
                )
            }

            // Returning from inside withLock still releases the mutex, because withLock unlocks in
            // a finally block.
            return refreshAccessToken(refreshToken)
        }
    }

    @Throws(AuthenticationException::class)
    private suspend fun refreshAccessToken(refreshToken: String): String {
        // The result is what storage holds after the grant: the saved access token, or null when
        // the grant gave no response and the tokens were removed.
        val refreshedAccessToken = performRefreshTokenGrant(refreshToken)

        if (refreshedAccessToken.isNullOrBlank()) {
            throw AuthenticationException(
                AuthenticationErrorCode.NOT_SPECIFIED,
                "No token received from refresh token"
            )
        }

        Timber.tag(TAG)
            .d("Refreshed token received")

        return refreshedAccessToken
    }

    /**
     * Uses no acr values and the default promptLogin of true, so the request carries prompt=login.
     */
    override suspend fun createLoginRequestIntent(): Intent {
        return createLoginRedirectIntent(acrValues = null)
    }

    suspend fun createLoginRequestIntent(acrValues: Set<String>): Intent {
        return createLoginRedirectIntent(acrValues)
    }

    /**
     * This variant adds a login hint but neither prompt=login nor acr values.
     */
    suspend fun createLoginRequestIntent(loginHint: String): Intent {
        return createLoginRedirectIntent(loginHint)
    }

    /**
     * The login service is disposed and cleared whatever happens, including when the response is
     * rejected or the exchange throws.
     */
    override suspend fun finishLogin(intent: Intent, onBeforeUserChange: suspend () -> Unit): LoginData? {
        try {
            return handleLoginResponse(intent, onBeforeUserChange)
        } finally {
            loginAuthService?.dispose()
            loginAuthService = null
        }
    }

    /**
     * Processes the login response
     *
     * @param intent The intent from AppAuthService
     */
    protected open suspend fun handleLoginResponse(
        intent: Intent,
        onBeforeUserChange: suspend () -> Unit = {}
    ): LoginData? {
        val configuration = getConfiguration()
        return handleLoginResponse(configuration, intent, onBeforeUserChange)
    }

    protected suspend fun handleLoginResponse(
        configuration: AuthorizationConfiguration,
        intent: Intent,
        onBeforeUserChange: suspend () -> Unit = {}
    ): LoginData? {
        // Either value may be null. The exception is checked first, so an error intent never
        // reaches the code exchange.
        val response = AuthorizationResponse.fromIntent(intent)
        val exception = AuthorizationException.fromIntent(intent)

        if (exception != null) {
            // A user cancellation becomes a plain Exception with a fixed message; any other
            // AuthorizationException is rethrown unchanged.
            if (exception.type == AuthorizationException.TYPE_GENERAL_ERROR &&
                exception.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code
            ) {
                throw Exception("The login request was cancelled")
            }
            throw exception
        }

        // An intent with neither a response nor an error yields null, and no tokens are stored.
        if (response == null) {
            return null
        }

        // The exchange saves the tokens before fetchLoginData runs, so the catch below removes
        // them again; otherwise isLoggedIn would report true after a failed login.
        val authState = exchangeAuthorizationCode(
            configuration = configuration,
            authResponse = response,
            onBeforeUserChange = onBeforeUserChange
        )

        try {
            return fetchLoginData(authState)
        } catch (e: Throwable) {
            tokenStorage.removeTokenAndCommit()
            throw e
        }
    }

    /**
     * The base returns null; subclasses override it to load data with the fresh AuthState.
     */
    @Throws(ApiException::class, IOException::class)
    protected open suspend fun fetchLoginData(state: AuthState): LoginData? = null

    /**
     * The tokens were already removed in createLogoutRequestIntent; they are removed again here,
     * and the service is disposed even if that removal throws.
     */
    override suspend fun finishLogout() {
        try {
            tokenStorage.removeTokenAndCommit()
        } finally {
            logoutAuthService?.dispose()
            logoutAuthService = null
        }
    }

    /**
     * The id token must be read before removal, because the end-session URL needs it as a hint.
     * The tokens are gone even if building the intent fails afterwards; a second call then finds
     * no id token and fails.
     */
    override suspend fun createLogoutRequestIntent(): Intent {
        val idToken = tokenStorage.readToken()?.idToken

        tokenStorage.removeTokenAndCommit()
        Timber.d("Token removed before logout")

        return createLogoutRedirectIntent(idToken)
    }

    /**
     * Disposes any earlier login service first, so only one is held at a time.
     */
    private suspend fun createLoginRedirectIntent(acrValues: Set<String>?, promptLogin: Boolean = true): Intent {
        try {
            loginAuthService?.dispose()

            val authService = AuthorizationService(applicationContext).also { loginAuthService = it }
            val configuration = getConfiguration()
            val authorizationRequest = createLoginRequest(configuration, acrValues, promptLogin)
            // The URI is used only to prepare the custom tab. The intent itself is built from the
            // request object.
            val uri = authorizationRequest.toUri()
            val customTabsIntent = createCustomTabsIntent(authService, uri)

            return authService.getAuthorizationRequestIntent(authorizationRequest, customTabsIntent)
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e)
            throw e
        }
    }

    /**
     * Builds a code-flow request for the provider's client id, redirect URI and scope. The code
     * verifier carried on this request is reused later in createTokenExchangeRequest.
     */
    protected fun createLoginRequest(
        configuration: AuthorizationConfiguration,
        acrValues: Set<String>? = null,
        promptLogin: Boolean = true
    ): AuthorizationRequest {
        val provider = configuration.provider

        val builder = AuthorizationRequest.Builder(
                configuration.service,
                configuration.provider.clientId,
                ResponseTypeValues.CODE,
                Uri.parse(getLoginRedirectUri(provider))
            )
            .setScope(configuration.provider.scope)

        if (promptLogin) {
            builder.setPrompt("login")
        }

        // A null or empty set adds nothing. For example, {"a", "b"} is sent as acr_values=a:b, in
        // the set's iteration order.
        if (acrValues?.isNotEmpty() == true) {
            builder.setAdditionalParameters(mapOf("acr_values" to acrValues.joinToString(":")))
        }

        return builder.build()
    }

    /**
     * The tab shows the page title, turns the share action off and lets the URL bar hide while
     * scrolling.
     */
    protected fun createCustomTabsIntent(
        authService: AuthorizationService,
        uri: Uri
    ): CustomTabsIntent = authService.createCustomTabsIntentBuilder(uri)
        .setShowTitle(true)
        .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        .setUrlBarHidingEnabled(true)
        .build()

    /**
     * Works like the acr variant, except that createLoginRequest(loginHint) loads the
     * configuration itself.
     */
    private suspend fun createLoginRedirectIntent(loginHint: String): Intent {
        try {
            loginAuthService?.dispose()

            val authService = AuthorizationService(applicationContext).also { loginAuthService = it }
            val authorizationRequest = createLoginRequest(loginHint)
            val uri = authorizationRequest.toUri()
            val customTabsIntent = createCustomTabsIntent(authService, uri)

            return authService.getAuthorizationRequestIntent(authorizationRequest, customTabsIntent)
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e)
            throw e
        }
    }

    private suspend fun createLoginRequest(loginHint: String): AuthorizationRequest {
        val configuration = getConfiguration()
        val provider = configuration.provider

        return AuthorizationRequest.Builder(
            configuration.service,
            configuration.provider.clientId,
            ResponseTypeValues.CODE,
            Uri.parse(getLoginRedirectUri(provider))
        )
            .setScope(provider.scope)
            .setLoginHint(loginHint)
            .build()
    }

    private fun generateRandomState(): String {
        val sr = SecureRandom()
        val buff = ByteArray(16)
        sr.nextBytes(buff)
        return Base64.encodeToString(buff, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    /**
     * Suspends until AppAuth calls back, then checks for a user change and saves the tokens before
     * it returns the state.
     */
    private suspend fun exchangeAuthorizationCode(
        configuration: AuthorizationConfiguration,
        authResponse: AuthorizationResponse,
        onBeforeUserChange: suspend () -> Unit = {}
    ): AuthState {
        val authState = suspendCoroutine<AuthState> { cont ->

            val props = EventProperties()
            val tokenResponseHandler = object : AuthorizationService.TokenResponseCallback {
                override fun onTokenRequestCompleted(
                    response: TokenResponse?,
                    ex: AuthorizationException?
                ) {
                    // The AuthState is built even on error. Cancellation becomes a plain Exception
                    // with a fixed message, and every other error is passed on to the caller.
                    val state = AuthState(authResponse, response, ex)

                    if (ex != null &&
                            ex.type == AuthorizationException.TYPE_GENERAL_ERROR &&
                            ex.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code
                    ) {
                        cont.resumeWithException(Exception("The login request was cancelled"))
                    } else if (ex != null) {
                        cont.resumeWithException(ex)
                    } else {
                        cont.resume(state)
                    }
                }
            }

            // check() in createTokenExchangeRequest throws before any request is sent; since that
            // happens inside the suspendCoroutine block, it propagates to the caller.
            val request = createTokenExchangeRequest(authResponse)
            // A client secret selects HTTP Basic client authentication, and without one the
            // request has no client authentication. The service used is loginAuthService, created
            // and stored if it is null.
            val clientAuthentication = configuration.provider.clientSecret
                ?.let { ClientSecretBasic(it) }

            (loginAuthService ?: AuthorizationService(applicationContext))
                .also { loginAuthService = it }
                .performTokenRequest(
                    request,
                    clientAuthentication ?: NoClientAuthentication.INSTANCE,
                    tokenResponseHandler
                )
        }

        // Without a token response, the state is returned with nothing saved and no user check.
        val lastTokenResponse = authState.lastTokenResponse ?: return authState
        val accessToken = lastTokenResponse.accessToken!!

        // The check runs before saveTokens, so onBeforeUserChange still sees the previous user's
        // stored tokens.
        if (isTokenOfDifferentUser(accessToken)) {
            onBeforeUserChange()
        }

        saveTokens(authState.lastTokenResponse!!)

        return authState
    }

    /**
     * Creates a token request for authorization code exchange.
     */
    private fun createTokenExchangeRequest(
        response: AuthorizationResponse,
        additionalExchangeParameters: Map<String, String> = emptyMap()
    ): TokenRequest {
        // Any extra exchange parameters are sent unchanged; the default is an empty map.
        Preconditions.checkNotNull(additionalExchangeParameters, "additionalExchangeParameters cannot be null")
        check(response.authorizationCode != null) {
            "authorizationCode not available for exchange request"
        }

        // Values are taken from the original authorization request, so the redirect URI, code
        // verifier, scope and nonce match the ones the server issued the code for.
        return TokenRequest.Builder(response.request.configuration, response.request.clientId)
            .setGrantType(GrantTypeValues.AUTHORIZATION_CODE)
            .setRedirectUri(response.request.redirectUri)
            .setCodeVerifier(response.request.codeVerifier)
            .setAuthorizationCode(response.authorizationCode)
            .setAdditionalParameters(additionalExchangeParameters)
            .setScope(response.request.scope)
            .setNonce(response.request.nonce)
            .build()
    }

    /**
     * Uses a separate AuthorizationService for each call and disposes it in the callback, so it
     * never touches loginAuthService.
     */
    protected suspend fun performRefreshTokenGrant(refreshToken: String): String? {
        val configuration = getConfiguration()

        val authService = AuthorizationService(applicationContext)
        val state = suspendCoroutine<TokenResponse?> { cont ->
            val tokenResponseHandler = object : AuthorizationService.TokenResponseCallback {
                override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
                    authService.dispose()
                    // Errors other than a token error from the server are passed on. A null
                    // response otherwise makes the stored tokens be removed below.
                    if (ex != null && ex.type != AuthorizationException.TYPE_OAUTH_TOKEN_ERROR) {
                        cont.resumeWithException(ex)
                    } else {
                        cont.resume(response)
                    }
                }
            }

            // Built from the current configuration with only the grant type and refresh token; no
            // scope is sent.
            val request = TokenRequest.Builder(
                configuration.service,
                configuration.provider.clientId
            )
                .setGrantType(GrantTypeValues.REFRESH_TOKEN)
                .setRefreshToken(refreshToken)
                .build()

            val clientAuthentication = configuration.provider.clientSecret
                ?.let { ClientSecretBasic(it) }

            authService
                .performTokenRequest(
                    request,
                    clientAuthentication ?: NoClientAuthentication.INSTANCE,
                    tokenResponseHandler
                )
        }

        if (state != null) {
            saveTokens(state)
        } else {
            // refresh failed: discard the stored tokens
            tokenStorage.removeTokenAndCommit()
        }

        // Reads the value back from storage, so the result is exactly what saveTokens wrote, or
        // null after removal.
        return tokenStorage.readToken()?.accessToken
    }

    /**
     * Every failure, including a missing id token, is wrapped in one Exception whose message is
     * "Logout processing failed." and whose cause is the original error.
     */
    private suspend fun createLogoutRedirectIntent(idToken: String?): Intent {
        try {
            if (idToken == null) {
                throw IllegalStateException("Logout is not possible because tokens have already been removed")
            }

            val configuration = getConfiguration()
            val logoutUrlBuilder = createLogoutUrlBuilder(
                provider = configuration.provider,
                configuration = configuration.service
            )
            // The URL carries the id token as a hint and the provider's logout redirect URI, and
            // is built by StandardLogoutUrlBuilder from the service configuration.
            val logoutUrl = logoutUrlBuilder.getEndSessionRequestUrl(
                configuration = configuration.service,
                postLogoutRedirectUri = getPostLogoutRedirectUri(configuration.provider),
                idTokenHint = idToken
            )

            val authService = AuthorizationService(applicationContext).also {
                logoutAuthService = it
            }
            val customTabsIntent = authService.createCustomTabsIntentBuilder(Uri.parse(logoutUrl))
                .setShowTitle(true)
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setUrlBarHidingEnabled(true)
                .build()

            // AppAuth picks the browser. A custom-tab browser gets the custom tab intent; any
            // other gets a plain VIEW intent. Either way the intent is pinned to that browser's
            // package and opens the logout URL.
            val intent = if (authService.browserDescriptor.useCustomTab) {
                customTabsIntent.intent
            } else {
                Intent(Intent.ACTION_VIEW)
            }

            intent.setPackage(authService.browserDescriptor.packageName)
            intent.data = Uri.parse(logoutUrl)

            return intent
        } catch (e: Throwable) {
            throw Exception("Logout processing failed.", e)
        }
    }

    /**
     * Every field is overwritten. A refresh response without a refresh token or id token keeps
     * the ones already in use.
     */
    private suspend fun saveTokens(state: TokenResponse) {
        // Stored tokens are read only for refresh-grant responses, whose request carries a refresh
        // token. For a code exchange, previous is null, so a response without an id token stores a
        // null id token.
        val previous = if (state.request.refreshToken != null) tokenStorage.readToken() else null
        TokenData().apply {
            accessToken = state.accessToken
            refreshToken = state.refreshToken ?: state.request.refreshToken
            idToken = state.idToken ?: previous?.idToken
            // The expiry comes from the response's access token expiration time and replaces any
            // earlier value.
            expirationTime = state.accessTokenExpirationTime
        }.also {
            tokenStorage.writeTokenAndCommit(it)
        }
    }

    /**
     * Removes tokens only when neither a login nor a logout service is held, so a flow in progress
     * keeps them.
     */
    open suspend fun handleInvalidAuthState() {
        if (loginAuthService == null && logoutAuthService == null) {
            tokenStorage.removeTokenAndCommit()
        }
    }

    /**
     * Both redirect URIs are taken from the provider and turned into strings.
     */
    private fun getLoginRedirectUri(provider: IdentityProvider): String =
        provider.redirectUri.toString()

    private fun getPostLogoutRedirectUri(provider: IdentityProvider): String =
        provider.logoutRedirectUri.toString()

    /**
     * Every provider gets a StandardLogoutUrlBuilder.
     */
    private fun createLogoutUrlBuilder(
        provider: IdentityProvider,
        configuration: AuthorizationServiceConfiguration
    ): LogoutUrlBuilder {
        return StandardLogoutUrlBuilder(provider, configuration)
    }

    companion object {
        /**
         * Tag used for this class's Timber logging.
         */
        internal const val TAG = "IdentityAuthenticator"
    }
}
