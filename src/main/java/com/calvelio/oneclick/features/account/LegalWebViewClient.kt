/*
 * Drives a web view that shows a subdomain's legal pages. It builds the start URL, keeps
 * navigation to legal pages inside the view and opens other links externally. Legal-page requests
 * are served by fetching the HTML through an HTML api without authentication. Both navigation and
 * interception use the same test: the request's last path segment, lowercased, must match a
 * LegalType api path.
 */
package com.calvelio.oneclick.features.account

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import com.calvelio.oneclick.core.datasource.common.network.api.ServiceProviderFactory
import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider
import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.core.datasource.common.network.api.moshi.MoshiProvider
import com.calvelio.oneclick.core.datasource.html.network.api.HtmlApi
import com.calvelio.oneclick.core.datasource.html.network.api.HtmlService
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import java.io.ByteArrayInputStream

class LegalWebViewClient(url: AocUrl, legalType: LegalType) : AccompanistWebViewClient() {
    /**
     * For base URL B, subdomain s and PrivacyStatement this gives
     * B/servicehosts/oneclick/api/configuration/subdomains/s/text/privacystatement?defaultIfNotFound=true,
     * whose last segment matches a LegalType, so its load is intercepted below.
     */
    val urlToLoad: String = "${url.apiBaseUrl}/${legalUrl(url.subDomain, legalType.apiPath)}?defaultIfNotFound=true"

    // Legal pages are requested without authentication.
    private val api = HtmlApi(
        ServiceProviderFactory(
            TokenProvider.NotSupported(),
            null,
            MoshiProvider.provideAoc(),
        ).create(url.apiBaseUrl).getService(HtmlService::class)!!
    )

    /**
     * Returning false lets the view load legal pages itself. Any other URL goes to an ACTION_VIEW
     * activity, and returning true cancels the in-view load. A request without a path is cancelled
     * and opened nowhere.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val path = request?.url?.encodedPath
        if (path != null) {
            val type = LegalType.fromApiPath(request?.url?.lastPathSegment?.lowercase())
            if (type != null) {
                super.shouldOverrideUrlLoading(view, request)
                return false
            } else {
                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                view?.context?.startActivity(intent)
            }
        }
        return true
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val path = request?.url?.encodedPath
        if (path != null) {
            val type = LegalType.fromApiPath(request?.url?.lastPathSegment?.lowercase())
            if (type != null) {
                // Legal pages are fetched through the unauthenticated api (with the request's
                // query, e.g. defaultIfNotFound) and served as UTF-8 HTML; on any failure the
                // request falls through to the default load.
                try {
                    return WebResourceResponse(
                        "text/html",
                        "UTF-8",
                        ByteArrayInputStream(api.requestHtmlImmediately(request!!.url.toString()).data().toByteArray()),
                    )
                } catch (e: Throwable) {
                }
            }
        }
        // Non-legal requests and requests without a path also reach the default handling here.
        return super.shouldInterceptRequest(view, request)
    }

    companion object {
        private fun legalUrl(subDomain: String, legalText: String) =
            "servicehosts/oneclick/api/configuration/subdomains/$subDomain/text/$legalText"
    }
}
