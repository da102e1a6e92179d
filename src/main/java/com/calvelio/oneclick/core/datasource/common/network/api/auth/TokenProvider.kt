/*
 * Supplies bearer tokens. getAccessToken may return a current token and can be asked to renew an
 * expired one, while refreshAccessToken asks for a new one.
 */
package com.calvelio.oneclick.core.datasource.common.network.api.auth

interface TokenProvider {
    suspend fun getAccessToken(newIfExpired: Boolean = false): String
    suspend fun refreshAccessToken(): String

    /**
     * Returns the same fixed string from both calls and ignores newIfExpired.
     */
    class ImmutableToken(val token: String) : TokenProvider {
        override suspend fun getAccessToken(newIfExpired: Boolean): String = token
        override suspend fun refreshAccessToken(): String = token
    }

    @Suppress("unused")
    class NotSupported : TokenProvider {
        override suspend fun getAccessToken(newIfExpired: Boolean): String =
            throw UnsupportedOperationException("Invalid operation getAccessToken()")
        override suspend fun refreshAccessToken(): String =
            throw UnsupportedOperationException("Invalid operation refreshAccessToken()")
    }
}
