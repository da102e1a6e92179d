/*
 * Signs users in to an AOC identity server through AppAuth and turns the resulting access token
 * into a locally stored user with its members. A discovered authorization configuration is cached
 * per base URL, which is derived from the current or an invitation domain. Login either starts
 * from an invitation intent or is finished through the inherited finishLogin flow, which calls
 * back into handleLoginResponse and fetchLoginData. loginInvitationData carries the invitation
 * across those callbacks. Stored password credentials are migrated once into tokens by a password
 * grant followed by a refresh grant. User records are written inside a single Room transaction.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.room.withTransaction
import com.calvelio.oneclick.core.database.common.OneClickDatabase
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao
import com.calvelio.oneclick.core.database.user.dao.UserDao
import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.AocAccessToken
import com.calvelio.oneclick.core.datasource.authentication.network.api.AuthenticationApi
import com.calvelio.oneclick.core.datasource.authentication.network.api.AuthenticationService
import com.calvelio.oneclick.core.datasource.authentication.network.model.PasswordTokenRequest
import com.calvelio.oneclick.core.datasource.authentication.network.model.map
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceProviderFactory
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.moshi.MoshiProvider
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.datasource.user.mapper.asDbModel
import com.calvelio.oneclick.core.datasource.user.mapper.asDomainModel
import com.calvelio.oneclick.core.datasource.user.network.api.UserApi
import com.calvelio.oneclick.core.datasource.user.network.api.UserService
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityUser
import com.calvelio.oneclick.core.datasource.user.network.model.NetworkIdentityUserWithMembers
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AdvancedAocCredentials
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocLoginData
import com.calvelio.oneclick.core.runtime.authentication.identity.AuthorizationConfiguration
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityAuthenticator
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProvider
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.core.runtime.authentication.identity.LoginData
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.runtime.authentication.model.SdnUrl
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.core.utils.DateTimeUtils
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import com.calvelio.oneclick.libraries.io.BaseFileProvider
import java.io.IOException
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import timber.log.Timber

/**
 * The logged-in state combines the inherited token state with credentials still waiting for
 * migration. Shared mutable state is the cached configuration, the login AuthorizationService and
 * the pending invitation data.
 */
@Singleton
class AocIdentityAuthenticator @Inject constructor(
    private val authStorage: AocIdentityAuthStorage,
    private val applicationContext: Context,
    private val identityProviderFactory: IdentityProviderFactory,
    internal val db: OneClickDatabase,
    private val fileProvider: BaseFileProvider,
    private val settingsProvider: SettingsProvider,
    private val identityUrlProvider: AocIdentityUrlProvider,
    private val connectionInterceptor: NetworkConnectionInterceptor,
    private val systemConfiguration: SystemConfiguration,
    private val featureConfiguration: FeatureConfiguration,
    private val urlFactory: AocUrlFactory,
) : IdentityAuthenticator(authStorage.tokenStorage, applicationContext) {

    /**
     * Stored credentials count as logged in, so a user who still needs migrating is not sent to
     * the login screen.
     */
    override fun isLoggedIn(): Boolean = super.isLoggedIn() || authStorage.credentials != null

    /**
     * Emits true whenever either source says logged in, and re-emits whenever either the token
     * state or the stored credentials change.
     */
    override val isUserLoggedInAsFlow: Flow<Boolean>
        get() = super.isUserLoggedInAsFlow
            .combine(authStorage.credentialsAsFlow) { isLoggedIn, credentials ->
                isLoggedIn || credentials != null
            }

    suspend fun getAocDomain(): String {
        return identityUrlProvider.getAocDomain()
    }

    /**
     * Writes only when nothing is cached yet, so an earlier cached URL, such as one written after
     * an invitation login, is kept.
     */
    internal suspend fun cacheUrlIfRequired(aocUrl: AocUrl) {
        if (identityUrlProvider.readCachedUrl() == null) {
            identityUrlProvider.writeCachedUrl(aocUrl)
        }
    }

    private suspend fun getBaseUrl(): String = getBaseUrl(getAocDomain())

    private fun getBaseUrl(domain: String): String = "https://services.$domain".lowercase(Locale.ROOT)

    /**
     * Holds the last configuration built by getConfiguration(); it stays valid only while its
     * baseUrl matches the current base URL, ignoring case.
     */
    private var _configuration: AuthorizationConfiguration? = null

    /**
     * Recomputes the base URL from the current domain on each call. The cached configuration is
     * reused when it matches; otherwise a fresh discovery fetch is made and its result replaces
     * the cache.
     */
    override suspend fun getConfiguration(): AuthorizationConfiguration {
        val currentUrl = getBaseUrl()
        _configuration?.let {
            if (it.baseUrl.equals(currentUrl, ignoreCase = true)) {
                return _configuration!!
            }
        }

        // On configuration URL change lets create new configuration to identity server
        _configuration = createConfiguration(currentUrl)
        return _configuration!!
    }

    /**
     * Runs on the single-thread configurationContext. Its result is never stored in
     * _configuration, so building a configuration for an invitation domain leaves the cached one
     * for the current domain untouched.
     */
    private suspend fun getConfigurationForSpecificDomain(domain: String): AuthorizationConfiguration {
        return withContext(configurationContext) {
            val currentUrl = getBaseUrl(domain)
            getConfiguration(currentUrl)
        }
    }

    /**
     * Returns the cache only when its base URL matches; otherwise it builds a new configuration
     * without caching it.
     */
    private suspend fun getConfiguration(baseUrl: String): AuthorizationConfiguration {
        return _configuration?.takeIf { it.baseUrl.equals(baseUrl, ignoreCase = true) } ?: createConfiguration(baseUrl)
    }

    private suspend fun createConfiguration(baseUrl: String): AuthorizationConfiguration {
        val identityProvider = identityProviderFactory.createProvider(baseUrl)
        return AuthorizationConfiguration(loadConfiguration(identityProvider), identityProvider)
    }

    /**
     * Turns AppAuth's discovery callback into a suspend call. If AppAuth reports neither a
     * configuration nor an exception, the coroutine fails with IllegalStateException.
     */
    private suspend fun loadConfiguration(provider: IdentityProvider) = suspendCoroutine<AuthorizationServiceConfiguration> { cont ->
        val callback = object : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
            override fun onFetchConfigurationCompleted(
                serviceConfiguration: AuthorizationServiceConfiguration?,
                ex: AuthorizationException?,
            ) {
                if (serviceConfiguration != null) {
                    cont.resume(serviceConfiguration)
                } else {
                    cont.resumeWithException(ex ?: IllegalStateException("Identity configuration is not available"))
                }
            }
        }
        provider.retrieveConfig(applicationContext, callback)
    }

    val userId: String?
        get() = authStorage.userId

    @Suppress("ThrowsCount")
    suspend fun createLoginRequestIntent(invitationData: InvitationData): Intent {
        return try {
            // Any earlier service is disposed before it is replaced, so its browser connection is
            // released. loginAuthService is later reused by ensureFreshToken.
            loginAuthService?.dispose()
            val authService = AuthorizationService(applicationContext)
            loginAuthService = authService

            val authConfig = getConfigurationForSpecificDomain(invitationData.domain)
            // Adds the invitation tenant as an extra scope next to "tenant", so the authorization
            // request is tied to that tenant.
            val authRequest = createLoginRequest(authConfig, setOf("tenant", invitationData.tenant), true)
            val invitationUrl = getBaseUrl(invitationData.domain).let { baseUrl ->
                val returnUrl = Uri.encode(Uri.decode(authRequest.toUri().toString()).removePrefix(baseUrl))
                "$baseUrl/servicehosts/authority/account/invitation" +
                    "?tenant=${invitationData.tenant}" +
                    "&code=${invitationData.invitationCode}" +
                    "&returnUrl=$returnUrl"
            }.let { Uri.parse(it) }

            val result = authService.getAuthorizationRequestIntent(
                authRequest,
                createCustomTabsIntent(authService, invitationUrl),
            )
            // AppAuth's management intent keeps the browser intent under the "authIntent" extra.
            // Pointing its data at the invitation page opens that page first, while AppAuth still
            // tracks the original request when the response comes back. The intent is put back so
            // the changed copy is the one stored in the extras.
            val authIntent = result.extras?.getParcelable<Intent>("authIntent")
            authIntent?.data = invitationUrl
            result.extras?.putParcelable("authIntent", authIntent)

            result
        } catch (e: Throwable) {
            // Logged and rethrown, so callers still see the failure.
            Timber.tag(TAG).e(e)
            throw e
        }
    }

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    suspend fun migrateAccountIfRequired(): Boolean {
        val credentials = authStorage.credentials
        val hasLegacyToken = authStorage.hasLegacyToken()
        if (credentials == null) {
            return false
        }
        try {
            val advancedCredentials = AdvancedAocCredentials.create(credentials, urlFactory)
            if (hasLegacyToken) {
                val config = getConfiguration()
                // No bearer token is attached; the password grant carries the client id and secret
                // in its own authorization value, so clientSecret must be present.
                val tokenProvider = TokenProvider.NotSupported()
                val service = ServiceProviderFactory(tokenProvider, connectionInterceptor, MoshiProvider.provideAoc())
                    .create(config.baseUrl).getService(AuthenticationService::class)!!
                val tokenData = AuthenticationApi(service)
                    .requestTokenImmediately(
                        PasswordTokenRequest(
                            username = advancedCredentials.domainUserName,
                            password = advancedCredentials.password,
                            authorizationValue = PasswordTokenRequest.createAuthorizationValue(
                                clientId = config.provider.clientId,
                                clientSecret = config.provider.clientSecret!!,
                            ),
                            scope = config.provider.scope,
                        ),
                    ).data()
                    .map()
                // Only a refresh token from the password grant is used. It is exchanged through
                // the inherited refresh grant, and the user is initialized only if token storage
                // then holds a token. Without a refresh token, nothing is initialized.
                tokenData.refreshToken?.let { refreshToken ->
                    performRefreshTokenGrant(refreshToken)
                    val token = authStorage.tokenStorage.readToken()
                    token?.let {
                        initializeUser(config.baseUrl, it.accessToken!!)
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).d(e)
        } finally {
            authStorage.removeLegacyToken()
            authStorage.removeCredentials()
        }
        return true
    }

    /**
     * Set only while finishLogin runs, so the overridden hooks called from the base flow know
     * which invitation domain to use.
     */
    private var loginInvitationData: InvitationData? = null

    suspend fun finishLogin(
        invitationData: InvitationData? = null,
        intent: Intent,
        onBeforeUserChange: suspend () -> Unit,
    ): AocLoginData? {
        loginInvitationData = invitationData
        return try {
            // The cast relies on fetchLoginData producing AocLoginData; the finally block clears
            // the invitation even when login throws.
            super.finishLogin(intent, onBeforeUserChange) as AocLoginData?
        } finally {
            loginInvitationData = null
        }
    }

    override suspend fun handleLoginResponse(intent: Intent, onBeforeUserChange: suspend () -> Unit): LoginData? {
        // With a pending invitation, the configuration for the invitation's domain is used;
        // otherwise the cached configuration for the current domain is used.
        val config = loginInvitationData?.let { getConfigurationForSpecificDomain(it.domain) } ?: getConfiguration()
        return handleLoginResponse(config, intent, onBeforeUserChange)
    }

    private suspend fun onLoginWithInvitationSucceed(invitationData: InvitationData) {
        // For example, tenant "acme" and domain "example.com" give "acme.example.com". If that is
        // not a valid AOC URL, a warning is logged and the cached URL is left as it was.
        val domain = "${invitationData.tenant}.${invitationData.domain}"
        val url = runCatching { urlFactory.create(domain, null) }
            .onFailure {
                Timber.tag(TAG).w("Invalid url after login with invitation code: $domain")
            }
            .getOrNull()
        url?.also {
            identityUrlProvider.writeCachedUrl(it)
        }
    }

    @Throws(ApiException::class, IOException::class)
    override suspend fun fetchLoginData(authState: AuthState): LoginData {
        // Cleared before use, so the cached URL is written once per login even if this is called
        // again.
        loginInvitationData?.let {
            loginInvitationData = null
            onLoginWithInvitationSucceed(it)
        }

        val token = ensureFreshToken(authState)
        return initializeUser(getConfiguration().baseUrl, token)
    }

    /**
     * AppAuth refreshes the access token first if it has expired. The coroutine fails with the
     * AppAuth exception, or with IllegalStateException if no token and no exception arrive. A
     * service is created only when none is left from createLoginRequestIntent.
     */
    private suspend fun ensureFreshToken(authState: AuthState) = suspendCoroutine<String> { cont ->
        val action = object : AuthState.AuthStateAction {
            override fun execute(accessToken: String?, idToken: String?, ex: AuthorizationException?) {
                if (accessToken != null) {
                    cont.resume(accessToken)
                } else {
                    cont.resumeWithException(ex ?: IllegalStateException("Access token is not available"))
                }
            }
        }
        loginAuthService = loginAuthService ?: AuthorizationService(applicationContext)
        authState.performActionWithFreshTokens(loginAuthService!!, action)
    }

    /**
     * Decides in order. If the new token has no readable member id, it is a different user only
     * when a user id is stored. If the old token has a member id, the two ids are compared
     * ignoring case, so "M1" and "m1" count as the same user. Otherwise the new member id is
     * looked up in the database, and it is a different user when no local row matches. If there is
     * no UserDao, the stored user id decides.
     */
    override suspend fun isTokenOfDifferentUser(token: String): Boolean {
        val newMemberId = runCatching { AocAccessToken(token).memberId }.getOrNull()
        val oldUserId = authStorage.userId

        if (newMemberId.isNullOrEmpty()) { // if member in new token is null
            return !oldUserId.isNullOrEmpty() // user not exists only if we dont have stored user
        }

        val oldToken = tokenStorage.readToken()?.accessToken
        val oldMemberId = runCatching {
            if (oldToken.isNullOrEmpty()) null else AocAccessToken(oldToken).memberId
        }.getOrNull()

        if (!oldMemberId.isNullOrEmpty()) { // if member in old token exists
            // current user differs from user in newToken if oldTokenMemberId is different from memberId in newToken
            return !oldMemberId.equals(newMemberId, ignoreCase = true)
        }

        // check in db
        val existingUserDao = db.daoProvider.get<UserDao>() ?: return !oldUserId.isNullOrEmpty()
        val existingUser = existingUserDao.getUserIdentityFieldsByMemberId(newMemberId)
        return existingUser == null
    }

    /**
     * Wipes every Room table, all files, user settings and the stored user id.
     */
    override suspend fun removeUserData() {
        db.baseDb.clearAllTables()
        fileProvider.removeAll()
        settingsProvider.removeUserSettings()
        authStorage.removeUserId()
    }

    /**
     * The same immutable token authorizes both the AOC user service and the SDN service. The SDN
     * address comes from the system configuration for this base URL.
     */
    private suspend fun fetchUserFromNetwork(
        baseUrl: String,
        accessToken: AocAccessToken,
    ): NetworkResponse<NetworkIdentityUserWithMembers, GenericError> {
        val provider = TokenProvider.ImmutableToken(accessToken.rawToken)
        val userService = ServiceProviderFactory(provider, connectionInterceptor, MoshiProvider.provideAoc())
            .create(baseUrl).getService(UserService::class)!!

        val sdnUrl = systemConfiguration.getSdnUrl(baseUrl)
        val sdnService = ServiceProviderFactory(provider, connectionInterceptor, MoshiProvider.provideSdn())
        return UserApi(userService, featureConfiguration, sdnUrl, sdnService).requestIdentityUserWithMembers(accessToken)
    }

    @Throws(ApiException::class, IOException::class)
    internal suspend fun initializeUser(): AocLoginData {
        // Uses the base URL for the current domain, not for an invitation domain.
        val tokenData = getAccessToken(true)
        val baseUrl = getBaseUrl()
        return initializeUser(baseUrl, tokenData)
    }

    @Throws(ApiException::class, IOException::class)
    internal suspend fun initializeUser(userId: String): AocLoginData {
        var identityUser: AocUser?
        var networkUserWithMembers: NetworkIdentityUser?
        try {
            return initializeUser()
        } catch (e: Exception) {
            val existingUserDao = db.daoProvider.get<UserDao>() ?: throw e
            val existingUser = existingUserDao.getUserWithoutRelationsById(userId) ?: throw e
            identityUser = existingUser.identityFields.asDomainModel()!!
            // The stored user data is unzipped and parsed back into the network model, so the
            // fallback builds its URLs from the last saved server response.
            networkUserWithMembers = NetworkIdentityUser.fromJsonZip(existingUser.data)!!
        }

        val domain = getAocDomain()
        val aocUrl = urlFactory.create(networkUserWithMembers.userInfo.organizationDefaultUri, domain)
        val cpmConfiguration = networkUserWithMembers.userInfo.taxAdvisorOrganizationCpmConfiguration
        // Prefers the CPM configuration and otherwise uses the system SDN URL. An empty result
        // becomes null, e.g. an empty CPM value and an empty system URL give no SdnUrl.
        val sdnUrl = (
            if (cpmConfiguration.isNullOrEmpty()) systemConfiguration.getSdnUrl(aocUrl.apiBaseUrl) else cpmConfiguration
            )
            ?.takeIf { it.isNotEmpty() }
            ?.let { SdnUrl(it) }
        return AocLoginData(identityUser, aocUrl, sdnUrl)
    }

    @Throws(ApiException::class, IOException::class)
    private suspend fun initializeUser(
        baseUrl: String,
        accessToken: String,
    ): AocLoginData {
        val existingUserDao = db.daoProvider.get<UserDao>()
        val memberDao = db.daoProvider.get<IdentityMemberDao>()
        val token = AocAccessToken(accessToken)
        val networkUserWithMember = fetchUserFromNetwork(baseUrl, token).data()
        // A member already known locally keeps its local user id, so logging in again updates the
        // same rows; only an unknown member gets a new random id.
        val userId = existingUserDao?.getUserIdentityFieldsByMemberId(token.memberId)?.id ?: UUID.randomUUID().toString()
        val userWithMember = networkUserWithMember.asDbModel(userId)!!
        val currentTimestamp = DateTimeUtils.getTimestamp()

        // Saving the user, its members and their sync status commit together or not at all.
        db.baseDb.withTransaction {
            saveUserRecords(this@AocIdentityAuthenticator, existingUserDao, userWithMember, memberDao, userId, currentTimestamp)
        }

        // The domain is taken from the base URL this login used, then combined with the
        // organization's default URI.
        val domain = urlFactory.create(baseUrl, null).domain
        val aocUrl = urlFactory.create(networkUserWithMember.user.userInfo.organizationDefaultUri, domain)
        val identityUser = userWithMember.user.identityFields.asDomainModel()!!

        val cpmConfiguration = networkUserWithMember.user.userInfo.taxAdvisorOrganizationCpmConfiguration
        // Written only after the transaction has committed, so the stored id always refers to a
        // saved user.
        authStorage.writeUserId(identityUser.userId)
        return AocLoginData(
            identityUser,
            aocUrl,
            if (!cpmConfiguration.isNullOrEmpty()) SdnUrl(cpmConfiguration) else null,
        )
    }
    /**
     * A dedicated single thread that runs one invitation-domain configuration lookup at a time.
     */
    private val configurationContext = newSingleThreadContext("configurationContext")

    companion object {
        private const val TAG = "AocIdentityAuthenticator"
    }
}
