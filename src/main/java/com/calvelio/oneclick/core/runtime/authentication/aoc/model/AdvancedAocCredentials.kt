/*
 * Wraps AocCredentials together with the AocUrl parsed from its fullUrl. It exposes the credential
 * fields and the URL parts side by side. It also derives a backslash-separated login name from the
 * subdomain, optional access number and username. Instances can only be made through the
 * companion's create and tryCreate.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.model

import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import java.net.MalformedURLException

class AdvancedAocCredentials private constructor(
    val credentials: AocCredentials,
    val aocUrl: AocUrl
) {

    val fullUrl: String = credentials.fullUrl
    val accessNumber: String? = credentials.accessNumber
    val username: String = credentials.username
    val password: String = credentials.password

    /**
     * Example: with subDomain "acme", accessNumber "42" and username "bob", this gives
     * acme\42\bob. With a null or blank access number it gives acme\bob.
     */
    val domainUserName: String = if (accessNumber != null && accessNumber.isNotBlank()) {
        "${aocUrl.subDomain}\\$accessNumber\\$username"
    } else {
        "${aocUrl.subDomain}\\$username"
    }

    val apiBaseUrl: String = aocUrl.apiBaseUrl
    val domain: String = aocUrl.domain
    val subDomain: String = aocUrl.subDomain

    companion object {
        /**
         * Any MalformedURLException from the URL factory propagates to the caller.
         */
        @Throws(MalformedURLException::class)
        fun create(
            credentials: AocCredentials,
            aocUrlFactory: AocUrlFactory
        ): AdvancedAocCredentials {
            val aocUrl = aocUrlFactory.create(credentials.fullUrl, null)
            return AdvancedAocCredentials(credentials, aocUrl)
        }

        fun tryCreate(
            credentials: AocCredentials,
            aocUrlFactory: AocUrlFactory
        ): AdvancedAocCredentials? {
            // Returns null, without throwing, whenever the factory cannot build an AocUrl from
            // fullUrl.
            val aocUrl = aocUrlFactory.tryCreate(credentials.fullUrl, null)
            return if (aocUrl != null) {
                AdvancedAocCredentials(credentials, aocUrl)
            } else {
                null
            }
        }
    }
}
