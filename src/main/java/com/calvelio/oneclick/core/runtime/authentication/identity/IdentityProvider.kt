package com.calvelio.oneclick.core.runtime.authentication.identity

import android.content.Context
import android.net.Uri
import net.openid.appauth.AuthorizationServiceConfiguration

/**
 * The constructor only checks the configuration. Getters work only after readConfiguration has
 * copied the values into the backing fields.
 */
class IdentityProvider
/**
 * Initializes an identity provider based on configuration.
 *
 * @param name a free-text name describing the identity provider
 * @param baseUrl the URL base identifier to which the identity provider applies
 * @param discoveryEndpointConf the discovery endpoint, if known
 * @param authEndpointConf the auth endpoint; if not specified along with the token endpoint, discovery is assumed
 * @param tokenEndpointConf the token endpoint
 * @param logoutEndpointConf the logout endpoint; must be specified if the logout redirect URI is specified
 * @param clientIdConf client ID
 * @param clientSecretConf client secret
 * @param redirectUriConf redirect URI
 * @param logoutRedirectUriConf logout redirect URI; must be specified if the logout endpoint is specified
 * @param scopeConf the scope to request
 */
constructor(
    val name: String,
    val baseUrl: String,
    private val discoveryEndpointConf: String?,
    private val authEndpointConf: String?,
    private val tokenEndpointConf: String?,
    private val logoutEndpointConf: String?,
    private val clientIdConf: String,
    private val clientSecretConf: String?,
    private val redirectUriConf: String,
    private val logoutRedirectUriConf: String?,
    private val scopeConf: String
) {

    /**
     * True if [readConfiguration] previously executed successfully, false otherwise.
     */
    private var configurationRead: Boolean = false

    private var _discoveryEndpoint: Uri? = null
    private var _authEndpoint: Uri? = null
    private var _tokenEndpoint: Uri? = null
    private var _logoutEndpoint: Uri? = null
    private lateinit var _clientId: String
    private var _clientSecret: String? = null
    private lateinit var _redirectUri: Uri
    private var _logoutRedirectUri: Uri? = null
    private lateinit var _scope: String

    // Blank strings count as not specified in every check, the same as null.
    init {
        // Construction fails unless discovery is specified or both auth and token are specified.
        // Giving only one of auth or token does not pass this check.
        if (!isSpecified(discoveryEndpointConf)
            && !(isSpecified(authEndpointConf)
            && isSpecified(tokenEndpointConf))) {
            throw IllegalArgumentException("the discovery endpoint or the auth and token endpoints must be specified")
        }

        // The logout endpoint and the logout redirect must both be given or both be absent. One
        // without the other is rejected.
        if (isSpecified(logoutEndpointConf) && isSpecified(logoutRedirectUriConf)
            || !isSpecified(logoutEndpointConf) && !isSpecified(logoutRedirectUriConf)) {
            // good
        } else {
            throw IllegalArgumentException("the logout endpoint and logout redirect must be specified")
        }
        // Each of these throws IllegalArgumentException on null or blank input.
        checkSpecified(clientIdConf, "clientIdConf")
        checkSpecified(redirectUriConf, "redirectUriConf")
        checkSpecified(scopeConf, "scopeConf")
    }

    /**
     * Copies the configured values passed via the constructor, converting to Uri where applicable.
     */
    fun readConfiguration(context: Context) {
        // A second call does nothing, so the values are fixed by the first read.
        if (configurationRead) return
        // A blank optional value becomes null rather than being parsed into an empty Uri.
        _discoveryEndpoint = if (isSpecified(discoveryEndpointConf)) getUri(discoveryEndpointConf!!) else null
        _authEndpoint = if (isSpecified(authEndpointConf)) getUri(authEndpointConf!!) else null
        _tokenEndpoint = if (isSpecified(tokenEndpointConf)) getUri(tokenEndpointConf!!) else null
        _logoutEndpoint = if (isSpecified(logoutEndpointConf)) getUri(logoutEndpointConf!!) else null
        _clientId = clientIdConf
        _clientSecret = if (isSpecified(clientSecretConf)) clientSecretConf!! else null
        _redirectUri = getUri(redirectUriConf)
        _logoutRedirectUri = if (isSpecified(logoutRedirectUriConf)) getUri(logoutRedirectUriConf!!) else null
        _scope = scopeConf
        configurationRead = true
    }

    // Throws IllegalStateException, naming the property, when it is read before readConfiguration.
    private fun checkConfigurationRead(propertyName: String) {
        if (!configurationRead) {
            error("Configuration not read: $propertyName")
        }
    }

    val discoveryEndpoint: Uri? get() { checkConfigurationRead("discoveryEndpoint"); return _discoveryEndpoint; }

    val authEndpoint: Uri? get() { checkConfigurationRead("authEndpoint"); return _authEndpoint; }

    val tokenEndpoint: Uri? get() { checkConfigurationRead("tokenEndpoint"); return _tokenEndpoint; }

    val logoutEndpoint: Uri? get() { checkConfigurationRead("logoutEndpoint"); return _logoutEndpoint; }

    val clientId: String get() { checkConfigurationRead("clientId"); return _clientId; }

    val clientSecret: String? get() { checkConfigurationRead("clientSecret"); return _clientSecret }

    val redirectUri: Uri get() { checkConfigurationRead("redirectUri"); return _redirectUri; }

    val logoutRedirectUri: Uri? get() { checkConfigurationRead("logoutRedirectUri"); return _logoutRedirectUri; }

    val scope: String get() { checkConfigurationRead("scope"); return _scope; }

    // A discovery endpoint, if set, takes precedence over explicit auth and token endpoints.
    fun retrieveConfig(context: Context, callback: AuthorizationServiceConfiguration.RetrieveConfigurationCallback) {
        readConfiguration(context)
        val discoveryEndpoint = _discoveryEndpoint
        if (discoveryEndpoint != null) {
            AuthorizationServiceConfiguration.fetchFromUrl(discoveryEndpoint, callback)
        } else {
            // This path needs both auth and token endpoints. The callback runs synchronously on
            // the calling thread, and the logout endpoint is passed as the end-session endpoint.
            callback.onFetchConfigurationCompleted(
                AuthorizationServiceConfiguration(_authEndpoint!!, _tokenEndpoint!!, null, _logoutEndpoint),
                null);
        }
    }

    companion object {

        private fun isSpecified(value: String?): Boolean {
            return !(value == null || value.isBlank())
        }

        /**
         * Returns the value unchanged so callers can assign and validate in one step.
         */
        private fun checkSpecified(value: String?, valueName: String): String {
            require(value != null && value.isNotBlank()) { "$valueName must be specified" }
            return value
        }

        private fun getUri(value: String): Uri {
            return Uri.parse(value)
        }
    }
}
