/*
 * Shows legal texts in a WebView, using the text endpoint of the configured subdomain. urlToLoad
 * builds the start address. shouldInterceptRequest fetches pages whose last path segment names a
 * LegalType through HtmlApi, built with TokenProvider.NotSupported. shouldOverrideUrlLoading keeps
 * those pages in the WebView and sends every other link with a path to an ACTION_VIEW intent.
 */
package com.calvelio.oneclick.commons.ui

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceFactory
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.html.network.api.HtmlApi
import com.calvelio.oneclick.core.datasource.html.network.api.HtmlService
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import retrofit2.create

class LegalWebViewClient(
    url: AocUrl,
    legalType: LegalType,
) : WebViewClient() {

    private val api = ServiceFactory
        .apiService(url.apiBaseUrl, TokenProvider.NotSupported()) { build().create<HtmlService>() }
        .let(::HtmlApi)

    /**
     * For example, subDomain "demo" with PrivacyStatement gives apiBaseUrl followed by
     * /servicehosts/oneclick/api/configuration/subdomains/demo/text/privacystatement.
     */
    val urlToLoad = "${url.apiBaseUrl}/${legalUrl(url.subDomain, legalType.apiPath)}"

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        if (request?.url?.encodedPath != null) {
            // The segment is lowercased because fromApiPath only matches the lowercase apiPath
            // keys exactly, so "PrivacyStatement" still stays in the WebView.
            if (request.url?.lastPathSegment?.lowercase().let(LegalType.Companion::fromApiPath) != null) {
                return false
            }
            // open links that are no legal text in the browser
            view?.context?.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        }
        // Returning true stops the WebView from loading the URL itself. Requests without an
        // encoded path are dropped.
        return true
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
        request
            ?.url
            ?.encodedPath
            ?.takeIf { request.url?.lastPathSegment?.lowercase().let(LegalType.Companion::fromApiPath) != null }
            ?.runCatching {
                // The encoded path is the receiver here. Any exception, including one from data(),
                // makes getOrNull give null, and the default handling then applies.
                val html = api.requestHtmlImmediately(this)
                // This non-local return leaves shouldInterceptRequest at once, with the HTML as a
                // UTF-8 text/html stream.
                return WebResourceResponse("text/html", "UTF-8", html.data().byteInputStream())
            }
            ?.getOrNull()
            ?: super.shouldInterceptRequest(view, request)

    companion object {
        private fun legalUrl(subDomain: String, legalText: String): String {
            return "servicehosts/oneclick/api/configuration/subdomains/${subDomain}/text/${legalText}"
        }
    }
}
