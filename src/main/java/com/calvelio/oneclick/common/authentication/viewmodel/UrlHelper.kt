package com.calvelio.oneclick.common.authentication.viewmodel

import java.util.Locale

/**
 * Util class to do eventual automatic formatting of the URL entered before trying to login.
 */
object UrlHelper {
    fun autoCorrectUrl(value: String?): String? {
        return when {
            value == null -> null

            // Remove spaces
            else -> value.replace(" ", "")

                // Remove first dot from url
                .removePrefix(".")

                // Remove last dot from url
                .removeSuffix(".")

                // Remove all possible combinations of http
                .removeProtocol()

                // Remove first dot from url
                .removePrefix(".")

                // Remove last dot from url
                .removeSuffix(".")
        }
    }

    private fun String.removeProtocol(): String {
        // Remove all possible combinations of http
        return lowercase()
            .removePrefix("http://")
            .removePrefix("http:/")
            .removePrefix("http//")
            .removePrefix("http/")
            .removePrefix("https://")
            .removePrefix("https:/")
            .removePrefix("https//")
            .removePrefix("https/")
            .removePrefix("www.")
    }
}
