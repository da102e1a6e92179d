/*
 * Logs a user in against the AOC standard service by trading domain credentials for an access
 * token, and keeps the user id, credentials and token in AocStandardAuthStorage. It also keeps a
 * per-user Hilt UserComponent in a state flow, and a user counts as ready only when the stored
 * logged-in flag is set and that component is non-null. Token reads and refreshes share one mutex,
 * and getAccessToken releases it before calling refreshAccessToken because a coroutine Mutex is
 * not reentrant. Login builds the API client at call time but sends its request only when the
 * returned flow is collected. Logout ends the session, drops the token and clears the component,
 * but keeps the credentials and user id.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationErrorCode
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.datasource.authentication.local.model.AccessToken
import com.calvelio.oneclick.core.datasource.authentication.network.api.AuthenticationApi
import com.calvelio.oneclick.core.datasource.authentication.network.api.AuthenticationService
import com.calvelio.oneclick.core.datasource.authentication.network.model.PasswordTokenRequest
import com.calvelio.oneclick.core.datasource.authentication.network.model.TokenResponse
import com.calvelio.oneclick.core.datasource.authentication.network.model.map
import com.calvelio.oneclick.core.datasource.common.ResourceResult
import com.calvelio.oneclick.core.datasource.common.network.api.ApiErrorException
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceProviderFactory
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.common.network.api.moshi.MoshiProvider
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AdvancedAocCredentials
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.runtime.hilt.UserComponent
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.diagnostics.UserPropertyValues
import dagger.hilt.internal.GeneratedComponentManager
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * The class is also Hilt's component manager for UserComponent, so anything resolved through it
 * needs a built user component first.
 */
@Singleton
class AocStandardAuthManager @Inject constructor(
    private val userComponentProvider: Provider<UserComponent.Builder>,
    internal val authenticationStorage: AocStandardAuthStorage,
    internal val connectionInterceptor: NetworkConnectionInterceptor,
    internal val urlFactory: AocUrlFactory,
) : GeneratedComponentManager<UserComponent>, AocAuthenticationManager {
    companion object {
        private const val TAG = "AocStandardAuthManager"
    }

    /**
     * Serializes reading the stored token with the whole refresh, so a reader waiting during a
     * refresh gets the newly written token.
     */
    private val mutexRefreshToken = Mutex()
    /**
     * Null whenever no user component exists: before login, after logout, or after
     * destroyUserComponent.
     */
    override val userComponentAsFlow = MutableStateFlow<UserComponent?>(null)
    override val userComponent: UserComponent? get() = userComponentAsFlow.value
    /**
     * Rebuilt from storage on each access with no caching, so it reflects the latest
     * writeCredentials or removeCredentials.
     */
    val credentials: AdvancedAocCredentials? get() = authenticationStorage.getAdvancedCredentials(urlFactory)
    override val userId: String? get() = authenticationStorage.userId

    override fun isUserLoggedIn(): Boolean = authenticationStorage.isUserLoggedIn
    override fun isUserReady(): Boolean = isUserLoggedIn() && userComponent != null
    /**
     * Emits again whenever either source changes, and reports true only while both hold.
     */
    override val isUserReadyAsFlow: Flow<Boolean> get() = isUserLoggedInAsFlow.combine(userComponentAsFlow) { loggedIn, component ->
        loggedIn && component != null
    }

    /**
     * With newIfExpired false the stored token is returned even if expired. With true, an expired
     * non-blank token is refreshed, and the stale token is the fallback if the refresh fails.
     */
    override suspend fun getAccessToken(newIfExpired: Boolean): String {
        val existingAccessToken = mutexRefreshToken.withLock { authenticationStorage.token }
        // A missing or blank token skips the refresh and leads to the exception below.
        if (newIfExpired && existingAccessToken != null && existingAccessToken.rawToken.isNotBlank() && existingAccessToken.isExpired()) {
            Timber.tag(TAG).d("Token expired: Refresh token")
            try {
                // If the refresh throws anything but a cancellation, execution falls through and
                // the expired stored token is returned instead.
                return refreshAccessToken()
            } catch (e: CancellationException) {
                // Rethrown so cancelling the caller's coroutine is not mistaken for a failed
                // refresh.
                throw e
            } catch (e: Throwable) {
                /* Error is logged and ignored here; the stored token is used instead */
                Timber.tag(TAG).d(e)
            }
        }
        val accessToken = existingAccessToken
        // Reached with no usable token whether or not a refresh was attempted.
        if (accessToken == null || accessToken.rawToken.isBlank()) {
            throw AuthenticationException(AuthenticationErrorCode.NOT_SPECIFIED, "No access token received")
        }
        return accessToken.rawToken
    }

    /**
     * The lock is held across the network call, so concurrent refreshes run one after another,
     * each sending its own request.
     */
    override suspend fun refreshAccessToken(): String = mutexRefreshToken.withLock {
        withContext(Dispatchers.IO) {
            val credentials = authenticationStorage.getAdvancedCredentials(urlFactory)
            if (credentials != null) {
                // A new client is built for every refresh from the stored base URL, and !! throws
                // if the factory yields no service.
                val api = ServiceProviderFactory(this@AocStandardAuthManager, connectionInterceptor, MoshiProvider.provideAoc())
                    .create(credentials.apiBaseUrl)
                    .getService(AuthenticationService::class)!!
                    .let { AuthenticationApi(it) }
                val response = api.requestTokenImmediately(
                    PasswordTokenRequest(
                        credentials.domainUserName,
                        credentials.password,
                    ),
                )
                // Only ApiException from decoding or mapping is wrapped, and every other error
                // propagates unchanged.
                val accessToken = try {
                    response.data<TokenResponse>().map()
                } catch (e: ApiException) {
                    throw AuthenticationException(AuthenticationErrorCode.NOT_SPECIFIED, e.message, e)
                }
                // Written while still under the lock, so the next getAccessToken reads this token.
                authenticationStorage.writeToken(accessToken)
                return@withContext accessToken.rawToken
            } else {
                // Without stored credentials the token is cleared, and later getAccessToken calls
                // then throw "No access token received".
                authenticationStorage.removeToken()
                throw AuthenticationException(AuthenticationErrorCode.NOT_SPECIFIED, "Invalid state: No token received")
            }
        }
    }

    override val isUserLoggedInAsFlow: Flow<Boolean> get() = authenticationStorage.isUserLoggedInAsFlow.flowOn(Dispatchers.IO)

    /**
     * initializeUser and removeCurrentUserData are run only during collection, on the IO
     * dispatcher.
     */
    fun login(
        credentials: AdvancedAocCredentials,
        initializeUser: suspend (credentials: AdvancedAocCredentials, accessToken: AccessToken) -> AocUser,
        removeCurrentUserData: suspend () -> Unit,
    ): Flow<ResourceResult<AocUser>> {
        val api = ServiceProviderFactory(this@AocStandardAuthManager, connectionInterceptor, MoshiProvider.provideAoc())
            .create(credentials.apiBaseUrl)
            .getService(AuthenticationService::class)!!
            .let { AuthenticationApi(it) }
        return flow<ResourceResult<AocUser>> {
            val response = api.requestToken(
                PasswordTokenRequest(
                    credentials.domainUserName,
                    credentials.password,
                ),
            )
            // A token failure emits one Error wrapping LoginException and ends without touching
            // stored data or the component.
            val accessToken = try {
                response.data<TokenResponse>().map()
            } catch (e: ApiException) {
                emit(ResourceResult.Error(LoginException(e)))
                return@flow
            }
            try {
                // When the stored user differs, its session, data, id, credentials, token and
                // component are all cleared before the new user is set up.
                if (isDifferentUser(credentials)) {
                    userSession()?.endSession()
                    removeCurrentUserData()
                    authenticationStorage.removeUserId()
                    authenticationStorage.removeCredentials()
                    authenticationStorage.removeToken()
                    destroyUserComponent()
                }
                // Storage writes happen only after initializeUser returns, so a failure there
                // leaves no new credentials stored.
                val user = initializeUser(credentials, accessToken)
                authenticationStorage.writeUserId(user.userId)
                authenticationStorage.writeCredentials(credentials.credentials)
                authenticationStorage.writeToken(accessToken)
                // For the same user, the existing component is replaced here without endSession
                // being called.
                userLoggedIn(user, credentials.aocUrl)
                emit(ResourceResult.Success(user))
            } catch (e: Throwable) {
                try {
                    authenticationStorage.removeToken()
                    emit(ResourceResult.Error(e))
                } catch (e: ApiException) {
                    // Reached only if removeToken or emit itself throws an ApiException.
                    emit(ResourceResult.Error(LoginException(e)))
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns false when nothing is stored, and compares only domain and domainUserName by
     * equality, so a changed password or URL counts as the same user.
     */
    internal fun isDifferentUser(credentials: AdvancedAocCredentials): Boolean {
        return authenticationStorage.getAdvancedCredentials(urlFactory)?.let { storedCredentials ->
            credentials.domain != storedCredentials.domain || credentials.domainUserName != storedCredentials.domainUserName
        } ?: false
    }

    /**
     * Unlike userLoggedIn, this ends the current session before rebuilding.
     */
    suspend fun initializeComponent(user: AocUser, url: AocUrl) {
        resetUserComponent()
        buildUserComponent(user, url)
    }

    /**
     * Only the token is removed, so the component and credentials stay until logout or a new
     * login.
     */
    suspend fun handleMissingComponentData() {
        withContext(Dispatchers.IO) {
            authenticationStorage.removeToken()
        }
    }

    internal fun userLoggedIn(user: AocUser, url: AocUrl) {
        buildUserComponent(user, url)
    }

    /**
     * Keeps the credentials and user id, so the next login's isDifferentUser still compares
     * against them.
     */
    suspend fun logout() {
        withContext(Dispatchers.IO) {
            userSession()?.endSession()
            authenticationStorage.removeToken()
            destroyUserComponent()
        }
    }

    private suspend fun resetUserComponent() {
        userSession()?.endSession()
        destroyUserComponent()
    }

    /**
     * Also tags diagnostics with the user's organization and member ids until destroyUserComponent
     * clears them.
     */
    private fun buildUserComponent(user: AocUser, url: AocUrl) {
        // A non-null component makes isUserReady and isUserReadyAsFlow report true while the
        // user is logged in.
        userComponentAsFlow.value = userComponentProvider.get()
            .setUser(user)
            .setUrl(url)
            .setSdnUrl(null)
            .build()
        TimberUtil.setUserValues(
            UserPropertyValues(
                user.organizationId,
                user.memberId,
            ),
        )
    }

    /**
     * Does not end the session, so callers needing that call endSession first, as logout and
     * resetUserComponent do.
     */
    internal fun destroyUserComponent() {
        userComponentAsFlow.value = null
        TimberUtil.setUserValues(null)
    }

    /**
     * Throws a NullPointerException when no component exists, so Hilt lookups must wait for
     * isUserReady.
     */
    override fun generatedComponent(): UserComponent = userComponent!!

    /**
     * Carries a lock end time taken from a server error message. login creates it from the
     * ApiException cause.
     */
    class LoginException : AuthenticationException {
        /**
         * Stays null unless the cause is an ApiErrorException whose message parses below.
         */
        var accountIsLockedUntil: LocalDateTime? = null
            private set

        @SuppressWarnings("unused")
        constructor() : super() {
            setupLockedAccount()
        }

        constructor(message: String) : super(message = message) {
            setupLockedAccount()
        }

        @SuppressWarnings("unused")
        constructor(message: String, cause: Throwable) : super(message = message, cause = cause) {
            setupLockedAccount()
        }

        constructor(cause: Throwable) : super(cause = cause) {
            setupLockedAccount()
        }

        /**
         * Only constructors given a cause can set a time, so the message-only and empty
         * constructors always leave it null.
         */
        private fun setupLockedAccount() {
            val timeIsLockedUntil = if (cause is ApiErrorException) {
                tryParseLockedAccountTime((cause as ApiErrorException).message)
            } else {
                null
            }
            accountIsLockedUntil = timeIsLockedUntil
        }

        /**
         * The message is trimmed and matched case-insensitively against the prefix. Only the text
         * after the last space is parsed, so "account locked until soon" tries "soon", fails and
         * yields null.
         */
        private fun tryParseLockedAccountTime(value: String?): LocalDateTime? {
            val fixedValue = value?.trim()
            if (fixedValue?.startsWith("account locked until ", true) == true) {
                val timeString = fixedValue.substringAfterLast(" ")
                val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                return runCatching {
                    // LocalDateTime::from keeps the wall-clock fields and drops the offset without
                    // converting to the device's zone, and runCatching turns parse errors into
                    // null.
                    formatter.parse(timeString, LocalDateTime::from)
                }.getOrNull()
            } else {
                return null
            }
        }
    }
}
