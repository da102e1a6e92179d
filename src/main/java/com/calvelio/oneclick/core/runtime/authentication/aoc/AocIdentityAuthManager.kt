/*
 * Coordinates login, impersonation, invitation, logout and session restore, and owns the per-user
 * Hilt component that exists only while a user is set up. Each login path first asks the
 * authenticator for an intent, then handleLoginResult or initializeComponent builds the component
 * from the returned user, URL and SDN URL and publishes it on a state flow. Before a different
 * user is installed, the current session is ended, user data removed and the component cleared.
 * Readiness is derived by combining the authenticator's login state with whether a component is
 * present.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import android.content.Intent
import android.util.Base64
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationErrorCode
import com.calvelio.oneclick.core.datasource.authentication.exceptions.AuthenticationException
import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.AocAccessToken
import com.calvelio.oneclick.core.datasource.common.network.api.ApiException
import com.calvelio.oneclick.core.datasource.common.network.api.isUnauthorizedException
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocLoginData
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.core.runtime.authentication.model.SdnUrl
import com.calvelio.oneclick.core.runtime.hilt.UserComponent
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.diagnostics.UserPropertyValues
import dagger.hilt.internal.GeneratedComponentManager
import java.io.IOException
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Manages the OneClick identity auth and the lifecycle of the [UserComponent].
 */
@Singleton
class AocIdentityAuthManager @Inject constructor(
  private val userComponentProvider: Provider<UserComponent.Builder>,
  private val authenticator: AocIdentityAuthenticator,
  private val urlFactory: AocUrlFactory,
) : GeneratedComponentManager<UserComponent>, AocAuthenticationManager {

  /**
   * Holds the current component, where null means no user is set up; userComponent, isUserReady
   * and isUserReadyAsFlow all read this one value.
   */
  override val userComponentAsFlow = MutableStateFlow<UserComponent?>(null)

  override val userComponent: UserComponent? get() = userComponentAsFlow.value

  override val userId: String? get() = authenticator.userId

  override fun isUserLoggedIn() = authenticator.isLoggedIn()

  /**
   * A logged-in user whose component has not been built yet, for example while initializeComponent
   * is running, is reported as not ready.
   */
  override fun isUserReady(): Boolean = isUserLoggedIn() && userComponent != null

  /**
   * Emits again whenever either input changes, and is true only while the login flow's latest
   * value is true and a component is set.
   */
  override val isUserReadyAsFlow: Flow<Boolean> get() = isUserLoggedInAsFlow.combine(
    userComponentAsFlow,
  ) { loggedIn, userComponent -> loggedIn && userComponent != null }

  /**
   * flowOn moves collection of the authenticator's upstream flow onto IO, while downstream
   * operators such as the combine above run in the collector's context.
   */
  override val isUserLoggedInAsFlow: Flow<Boolean> get() = authenticator.isUserLoggedInAsFlow.flowOn(Dispatchers.IO)

  /**
   * Gets the current or a new aoc session id if due be forced.
   *
   * @param forceRefreshToken an indicator if the aoc session should be retrieved by a non triggered refresh token
   * @return new session id
   */
  private suspend fun getSessionId(forceRefreshToken: Boolean = false) = withContext(Dispatchers.IO) {
    // The default path passes true as newIfExpired, so it reuses the current token or fetches a
    // new one if expired; the forced path always refreshes.
    val accessToken =
      if (!forceRefreshToken) authenticator.getAccessToken(true) else authenticator.refreshAccessToken()
    AocAccessToken(accessToken).sessionId
  }

  /**
   * Creates the intent for login.
   */
  suspend fun createLoginRequestIntent() = withContext(Dispatchers.IO) {
    authenticator.createLoginRequestIntent()
  }

  /**
   * Creates the intent for login with the provided tenant.
   *
   * @param tenant the selected IDP id aka tenant
   */
  suspend fun createTenantLoginRequestIntent(tenant: String) = withContext(Dispatchers.IO) {
    // Kotlin's setOf keeps insertion order, so the set holds "tenant" followed by the tenant
    // value; if the tenant is itself "tenant", the duplicate collapses and the set holds one
    // element.
    authenticator.createLoginRequestIntent(setOf("tenant", tenant))
  }

  /**
   * Creates the intent for impersonation.
   *
   * @param memberId the member id which should be impersonated
   */
  suspend fun createLoginRequestIntent(memberId: String) = withContext(Dispatchers.IO) {
    // Forces a refresh so the session id placed in the login hint comes from a newly issued token.
    val sessionId = getSessionId(forceRefreshToken = true)
    // URL-safe Base64 without padding or line breaks, so the value fits in the JSON string; for
    // example "ab" encodes to "YWI" rather than "YWI=".
    val encodedMemberId = Base64.encodeToString(memberId.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
    // {'un':'SessionId:{sessionId}','pw':'null','pr':'{base64 memberId}'}
    val jsonData = "{\"un\":\"SessionId:$sessionId\",\"pw\":\"null\",\"pr\":\"$encodedMemberId\"}"

    // The JSON string goes to the authenticator as the login hint, carrying the session id as user
    // name and the encoded member id.
    authenticator.createLoginRequestIntent(loginHint = jsonData)
  }

  /**
   * Creates the intent for the invitation url.
   *
   * @param invitationData the complete invitation parameters
   */
  suspend fun createLoginRequestIntent(invitationData: InvitationData) = withContext(Dispatchers.IO) {
    authenticator.createLoginRequestIntent(invitationData)
  }

  /**
   * Finish the login
   */
  suspend fun handleLoginResult(
    responseIntent: Intent?,
    invitationData: InvitationData? = null,
    onSuccess: () -> Unit,
    onError: (Throwable) -> Unit
  ) {

    // A null result returns without calling either callback.
    if (responseIntent == null) return

    withContext(Dispatchers.IO) {

      try {
        // onBeforeUserChange is handed to the authenticator, which decides whether and when to run
        // it during finishLogin.
        val loginData = authenticator.finishLogin(
          invitationData = invitationData,
          intent = responseIntent,
          onBeforeUserChange = { onBeforeUserChange() }
        )

        if (loginData != null) {
          userLoggedIn(loginData.user, loginData.url, loginData.sdnUrl)
          // Callbacks are switched to the main dispatcher.
          withContext(Dispatchers.Main) { onSuccess() }
        } else {
          // Clears a leftover component so that no earlier user stays ready after a login that
          // returned no data.
          if (userComponent != null) {
            resetUserComponent()
          }

          throw AuthenticationException(AuthenticationErrorCode.NOT_SPECIFIED, "No login data received.")
        }
      } catch (e: Throwable) {
        // Every failure, including the no-data case thrown above, reaches the caller only through
        // onError.
        withContext(Dispatchers.Main) { onError(e) }
      }
    }
  }

  /**
   * Performs required actions before changing the user.
   */
  private suspend fun onBeforeUserChange() {
    // Ends the session, removes stored user data and then clears the component; finishLogout
    // follows the same order.
    userSession()?.endSession()
    authenticator.removeUserData()
    destroyUserComponent()
  }

  /**
   * Creates the intent for logout.
   */
  suspend fun createLogoutRequestIntent() = withContext(Dispatchers.IO) {
    authenticator.createLogoutRequestIntent()
  }

  /**
   * Performs required actions after logout.
   */
  suspend fun finishLogout() = withContext(Dispatchers.IO) {
    userSession()?.endSession()
    authenticator.finishLogout()
    destroyUserComponent()
  }

  /**
   * Initializes the user component.
   */
  suspend fun initializeComponent(user: AocUser, subDomain: String, sdnUrl: SdnUrl?) {
    withContext(Dispatchers.IO) {
      // Any existing component is cleared first, so observers see null before the new one is
      // published.
      resetUserComponent()
      // The URL is built from the given subdomain and the domain reported by the authenticator.
      val aocUrl = urlFactory.create(subDomain, authenticator.getAocDomain())
      initializeComponent(user, aocUrl, sdnUrl)
    }
  }

  private suspend fun resetUserComponent() {
    userSession()?.endSession()
    destroyUserComponent()
  }

  private suspend fun initializeComponent(user: AocUser, url: AocUrl, sdnUrl: SdnUrl?) {
    // The URL is handed to the authenticator's cache before the component is built.
    authenticator.cacheUrlIfRequired(url)
    buildUserComponent(user, url, sdnUrl)
  }

  suspend fun handleMissingComponentData() {
    authenticator.handleInvalidAuthState()
  }

  suspend fun migrateAccountIfRequired(): Boolean {
    return authenticator.migrateAccountIfRequired()
  }

  suspend fun initializeComponent(userId: String?) {
    // Unlike the public overload above, this overload does not switch to IO itself.
    resetUserComponent()
    // An IOException or an unauthorized ApiException becomes null, which leads to
    // handleMissingComponentData. Any other ApiException or other error is rethrown to the caller.
    // For example, a network failure becomes null, and the auth state is then treated as invalid.
    val loginData = runCatching {
      // A null or empty id falls back to the parameterless initializeUser.
      if (!userId.isNullOrEmpty()) {
        authenticator.initializeUser(userId)
      } else {
        authenticator.initializeUser()
      }
    }.recover {
      when (it) {
        is IOException,
        is ApiException -> if (it is ApiException && !it.isUnauthorizedException) {
          throw it
        } else {
          null
        }
        else -> throw it
      }
    }.getOrNull()

    when {
      loginData != null -> initializeComponent(loginData.user, loginData.url, loginData.sdnUrl)
      else -> handleMissingComponentData()
    }
  }

  private fun userLoggedIn(user: AocUser, url: AocUrl, sdnUrl: SdnUrl?) {
    buildUserComponent(user, url, sdnUrl)
  }

  private fun buildUserComponent(user: AocUser, url: AocUrl, sdnUrl: SdnUrl?) {
    // Each build takes a fresh builder from the provider, and the assignment replaces any
    // component published before.
    userComponentAsFlow.value = userComponentProvider.get()
      .setUser(user)
      .setUrl(url)
      .setSdnUrl(sdnUrl)
      .build()

    // Tags diagnostics with the user's organization and member ids; destroyUserComponent clears
    // them again.
    TimberUtil.setUserValues(UserPropertyValues(user.organizationId, user.memberId))
  }

  private fun destroyUserComponent() {
    userComponentAsFlow.value = null
    TimberUtil.setUserValues(null)
  }

  override fun generatedComponent(): UserComponent {
    // Throws IllegalStateException while no component is set, so anything resolved through this
    // manager needs an initialized user.
    return checkNotNull(userComponent)
  }

  /**
   * Delegates directly to the authenticator without switching dispatchers.
   */
  override suspend fun getAccessToken(newIfExpired: Boolean) = authenticator.getAccessToken(newIfExpired)

  override suspend fun refreshAccessToken() = authenticator.refreshAccessToken()

  companion object {
    private const val TAG = "AocIdentityAuthManager"
  }
}
