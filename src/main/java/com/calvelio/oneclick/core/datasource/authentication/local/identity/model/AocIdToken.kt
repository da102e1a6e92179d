package com.calvelio.oneclick.core.datasource.authentication.local.identity.model

import com.auth0.android.jwt.JWT

/**
 * Only the subject is read. A malformed token makes the constructor throw.
 */
data class AocIdToken(val rawToken: String) {
    var sub: String? = null   // "sub"
        private set

    init {
        parseToken(rawToken)
    }

    private fun parseToken(rawToken: String) {
        val jwt = JWT(rawToken)

        sub = jwt.subject
    }
}
