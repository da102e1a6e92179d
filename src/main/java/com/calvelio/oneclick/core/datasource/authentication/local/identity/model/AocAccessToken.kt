/*
 * Decodes a raw JWT access token once, at construction, and copies its subject and a set of
 * namespaced claims into read-only properties that only parseToken sets. Construction throws when
 * the token cannot be decoded, or when the session id, member id, member type, organization id or
 * organization name claim is missing or cannot be read as a string. Optional claims that are
 * absent stay null.
 */
package com.calvelio.oneclick.core.datasource.authentication.local.identity.model

import com.auth0.android.jwt.JWT

/**
 * Only rawToken is a constructor parameter, so equals, hashCode and copy consider only the raw
 * string, not the parsed fields.
 */
data class AocAccessToken(val rawToken: String) {
    lateinit var sessionId: String
        private set

    lateinit var memberId: String
        private set
    var memberName: String? = null
        private set
    lateinit var memberType: String
        private set
    var memberFlags: String? = null
        private set

    lateinit var organizationId: String
        private set
    var organizationType: String? = null
        private set
    var organizationName: String? = null
        private set

    var parentOrganizationId: String? = null
        private set
    /**
     * Keeps true both before parsing and when the active claim is absent.
     */
    var active: Boolean = true
        private set

    var id: String? = null  // "id"
        private set
    var nickname: String? = null
        private set
    var sub: String? = null   // "sub"
        private set
    var name: String? = null  // "name"
        private set
    var locale: String? = null   // "locale"
        private set
    var email: String? = null   // "email"
        private set
    var emailVerified: Boolean? = null   // "email_verified"
        private set

    var username: String? = null
        private set

    /**
     * Because init always runs parseToken, every lateinit property is assigned on any instance
     * whose constructor returned.
     */
    init {
        parseToken(rawToken)
    }

    private fun parseToken(rawToken: String) {
        val jwt = JWT(rawToken)

        sub = jwt.subject
        id = jwt.claims["id"]?.asString()
        name = jwt.claims["name"]?.asString()
        locale = jwt.claims["locale"]?.asString()
        email = jwt.claims["email"]?.asString()
        emailVerified = jwt.claims["email_verified"]?.asBoolean()
        username = jwt.claims["username"]?.asString()

        // The double !! makes construction fail with NullPointerException when the claim is absent
        // or has no string value.
        sessionId = jwt.claims["http://claims.addison.de/SessionId"]!!.asString()!!

        memberId = jwt.claims["http://claims.addison.de/memberguid"]!!.asString()!!
        memberName = jwt.claims["http://claims.addison.de/membername"]?.asString()

        nickname = jwt.claims["http://claims.addison.de/nickname"]?.asString()

        memberType = jwt.claims["http://claims.addison.de/membertype"]!!.asString()!!

        memberFlags = jwt.claims["http://claims.addison.de/memberFlags"]?.asString()

        organizationId = jwt.claims["http://claims.addison.de/organizationguid"]!!.asString()!!

        parentOrganizationId = jwt.claims["http://claims.addison.de/parentorganizationguid"]?.asString()
        organizationType = jwt.claims["http://claims.addison.de/organizationtype"]?.asString()

        // Declared nullable, but required here, so a constructed instance always has a non-null
        // organizationName.
        organizationName = jwt.claims["http://claims.addison.de/organizationname"]!!.asString()!!

        active = jwt.claims["http://claims.addison.de/active"]?.asBoolean() ?: true

    }
}
