package com.calvelio.oneclick.core.runtime.authentication.model

import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Helper factory that validates urls and converts them into [AocUrl].
 * Current specification object:
 *   1. String domain
 *   2. String subDomain
 *   3. String serviceUrl
 *   4. String fullUrl
 */
@Singleton
class AocUrlFactory @Inject constructor(
    private val systemConfiguration: SystemConfiguration,
) {

    /**
     * @param url the url to be parsed and converted
     * @param defaultDomain the default domain to be combined with the current url if required
     *
     * @return the object model combination for a valid url
     * @throws MalformedURLException in case the validation will fail
     */
    @Throws(MalformedURLException::class)
    fun create(url: String, defaultDomain: String?): AocUrl {
        var urlToUse = if (url.startsWith("https://", true)) url else "https://$url"
        if (!url.contains(".") && !defaultDomain.isNullOrBlank()) {
            urlToUse += ".$defaultDomain"
        }

        // URL rejects bad input with MalformedURLException itself; URISyntaxException is mapped to
        // the same type so callers handle one exception.
        val uri = try {
            URL(urlToUse).toURI()
        } catch (ex: URISyntaxException) {
            throw MalformedURLException()
        }

        // A port of -1 means none was given, so only an explicit port is kept.
        val port = if (uri.port != -1) ":" + uri.port else ""
        val hosts = uri.host?.split(".")

        val partsCount = hosts?.size ?: 0
        if (hosts == null || partsCount == 0) {
            throw MalformedURLException()
        }
        // Empty labels come from inputs like "a..example.com" or a trailing dot.
        if (hosts.any { it.isBlank() }) {
            throw MalformedURLException()
        }

        // Fewer than three labels cannot hold a subdomain plus a two-label domain and falls
        // through to the throw.
        if (partsCount >= 3) {
            // The last two host labels form the domain, e.g. "Acme.Example.com" gives
            // "example.com".
            val topDomain = hosts.subList(partsCount - 2, partsCount).joinToString(".").lowercase()
            var domain = topDomain
            // A matched live domain is replaced by the first live domain, and fullUrl is
            // lowercased with the same swap.
            if (systemConfiguration.getLiveDomains().isNotEmpty() && systemConfiguration.getLiveDomains().contains(domain)) {
                // use the primary live domain
                domain = systemConfiguration.getLiveDomains().first()
                // swap the matched live domain in the full url for the primary one
                urlToUse = urlToUse.lowercase().replace(".$topDomain", ".$domain")
            }
            val subDomain = hosts.subList(0, partsCount - 2).joinToString(".")
            // DEFAULT_SERVICES is not blank, so this is "services.<domain>" plus any explicit
            // port, e.g. "services.example.com:8443".
            val serviceUrl = "${DEFAULT_SERVICES.ifBlank { subDomain }}.$domain$port"

            // Exactly one subdomain label is accepted: "a.b.example.com" has subdomain "a.b" and
            // is rejected.
            if (subDomain.isEmpty() || subDomain.contains(".")) {
                throw MalformedURLException()
            }

            // The resulting domain must end with a configured live or dev domain, ignoring case;
            // otherwise the final throw applies.
            if ((systemConfiguration.getLiveDomains() + systemConfiguration.getDevDomains()).any { domain.equals(it, ignoreCase = true) || domain.endsWith(".$it", ignoreCase = true) }) {
                return AocUrl(
                    domain,
                    subDomain,
                    serviceUrl.lowercase(),
                    fullUrl = urlToUse.lowercase(),
                )
            }
        }

        throw MalformedURLException()
    }

    /**
     * @param url the url to be parsed and converted
     * @param defaultDomain the default domain to be combined with the current url if required
     *
     * @return the object model combination for valid url as result otherwise null
     */
    fun tryCreate(url: String, defaultDomain: String?): AocUrl? {
        // Only MalformedURLException becomes null; other exceptions still propagate.
        return try {
            create(url, defaultDomain)
        } catch (ex: MalformedURLException) {
            null
        }
    }

    companion object {
        private const val DEFAULT_SERVICES = "services"
    }
}
