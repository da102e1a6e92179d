/*
 * Decodes an ID token at construction and keeps its subject and profile claims. Unlike the access
 * token, every claim is optional, and defaultUri and hasAvatar get fallback values instead of
 * null.
 */
package com.calvelio.oneclick.core.datasource.authentication.local.identity.model

import com.auth0.android.jwt.JWT

/**
 * The subject and the profile claims read by asUserInfo. A malformed token makes the constructor
 * throw.
 */
data class AocIdToken(val rawToken: String) {
    var sub: String? = null   // "sub"
        private set
    var email: String? = null
        private set
    var defaultUri: String = ""
        private set
    var organizationClientNumber: String? = null
        private set
    var hasAvatar: Boolean = false
        private set
    var culture: String? = null
        private set
    var allowedFileTypes: String? = null
        private set

    init {
        parseToken(rawToken)
    }

    private fun parseToken(rawToken: String) {
        val jwt = JWT(rawToken)

        sub = jwt.subject
        // Same claims as the userinfo endpoint returns (see NetworkUserInfo).
        email = jwt.claims["http://claims.addison.de/memberemail"]?.asString()
        // A missing claim yields the literal "unknown" rather than the empty initial value.
        defaultUri = jwt.claims["http://claims.addison.de/organizationdefaulturi"]?.asString() ?: "unknown"
        organizationClientNumber = jwt.claims["http://claims.addison.de/organizationclientnumber"]?.asString()
        // The claim is read as text and passed to toBoolean, so only "true", in any letter case,
        // gives true. Any other text, or a missing claim, gives false.
        hasAvatar = jwt.claims["http://claims.addison.de/hasavatar"]?.asString()?.toBoolean() ?: false
        culture = jwt.claims["http://claims.addison.de/culture"]?.asString()
        allowedFileTypes = jwt.claims["http://claims.addison.de/allowedfiletypes"]?.asString()
    }
}
