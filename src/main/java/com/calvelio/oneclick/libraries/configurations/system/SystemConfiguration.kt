/*
 * Default checks that classify a URL by its parsed host against the domain lists and the map that
 * an implementation provides.
 */
package com.calvelio.oneclick.libraries.configurations.system

import android.net.Uri

interface SystemConfiguration {
    fun getLiveDomains(): List<String>

    fun getDevDomains(): List<String>

    fun getMapDomainsToSdn(): Map<String, String>

    fun isKnownSystem(url: String): Boolean =
        with(Uri.parse(url)) {
            return@with getLiveDomains().any { host.matchesDomain(it) } ||
                getDevDomains().any { host.matchesDomain(it) }
        }

    fun isLiveSystem(url: String): Boolean =
        with(Uri.parse(url)) {
            return@with getLiveDomains().any { host.matchesDomain(it) }
        }

    /**
     * Visits every entry without stopping, so the last matching entry wins. A URL with no host
     * yields null.
     */
    fun getSdnUrl(url: String): String? {
        val host = Uri.parse(url).host
        var sdn: String? = null
        getMapDomainsToSdn().forEach {
            if (host.matchesDomain(it.key)) {
                sdn = it.value
            }
        }
        return sdn
    }
}

/**
 * Matches the domain itself or any subdomain, ignoring case, so api.gamma-dev.example matches
 * gamma-dev.example but xgamma-dev.example does not.
 */
private fun String?.matchesDomain(domain: String): Boolean {
    if (this == null) return false
    return equals(domain, ignoreCase = true) || endsWith(".$domain", ignoreCase = true)
}
