/*
 * Declares a suspending factory that builds an IdentityProvider for a given base URL.
 */
package com.calvelio.oneclick.core.runtime.authentication.identity

interface IdentityProviderFactory {
    suspend fun createProvider(baseUrl: String): IdentityProvider
}
