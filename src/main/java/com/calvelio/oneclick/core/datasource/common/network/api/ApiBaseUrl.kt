package com.calvelio.oneclick.core.datasource.common.network.api

import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL

object ApiBaseUrl {

    @Throws(MalformedURLException::class)
    fun parse(url: String): String {
        val initialUrl = if (!url.startsWith("https://", true) && !url.startsWith("http://", true)) {
            "https://$url"
        } else url

        return try {
            return URL(initialUrl)
                    .let { url ->
                        url.toURI().let { URI(it.scheme, it.authority, "", null, null) }
                    }
                    .toString()

        } catch (e: URISyntaxException) {
            // Bad URI syntax is reported as the declared MalformedURLException.
            throw MalformedURLException()
        }
    }
}
