package com.calvelio.oneclick.common.aoc

import android.net.Uri
import android.util.Base64

import com.calvelio.oneclick.common.aoc.model.applink.AocAppLinkData
import com.calvelio.oneclick.common.aoc.model.applink.FragmentLink
import com.calvelio.oneclick.common.aoc.model.applink.GoToAppLink
import com.calvelio.oneclick.common.aoc.model.applink.InvitationLink
import com.calvelio.oneclick.common.aoc.model.applink.MemberLink
import com.calvelio.oneclick.common.aoc.model.applink.UnspecifiedLink
import com.calvelio.oneclick.core.runtime.applinks.model.FragmentData
import com.calvelio.oneclick.core.runtime.applinks.model.GoToAppData
import com.calvelio.oneclick.core.runtime.applinks.model.MemberFragmentData
import com.calvelio.oneclick.core.runtime.applinks.model.UnspecifiedUriData
import com.calvelio.oneclick.core.runtime.authentication.identity.InvitationData
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps

import java.nio.charset.StandardCharsets
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Parser of app links for AOC products.
 *
 * @constructor
 *
 * @param urlFactory factory to create AOC URLs from a host.
 */
@Singleton
class AocAppLinkParser @Inject constructor(private val urlFactory: AocUrlFactory) {

    /**
     * Creates a type of aoc model to indicate what was parsed from uri.
     *
     * @param uri uri received by app
     *
     * @return aoc model
     */
    fun parseAppLinkForApp(uri: Uri?, app: OneClickApps): AocAppLinkData<*>? =
        uri?.let {
            // Order matters: an invitation query parameter wins over any fragment. A link with
            // neither an invitation nor a fragment matching a known app becomes UnspecifiedLink.
            // If the host yields no AOC URL, the invitation is dropped rather than failed, and
            // parsing continues with the fragment.
            parseInvitationData(uri)?.let(::InvitationLink) ?: parseOneClickApp(uri)
                ?.let {
                    // A fragment belonging to another app yields GoToAppLink carrying the full
                    // uri, so the member id and fragment are left for that app to parse.
                    if (it != app) {
                        GoToAppLink(GoToAppData(it, uri))
                    } else {
                        // The fragment is never null here because the app was matched from it. A
                        // pid that decodes to an empty string or is not valid Base64 falls back to
                        // FragmentLink.
                        parseFragment(uri)?.let { fragment ->
                            parseMemberId(uri)?.takeIf(String::isNotEmpty)
                                ?.let { MemberLink(MemberFragmentData(it, uri, fragment)) }
                                ?: FragmentLink(fragment)
                        }
                    }
                }
                ?: UnspecifiedLink(UnspecifiedUriData(uri))
        }

    /**
     * Parse uri for fragment information.
     *
     * @param uri
     *
     * @return fragment data (or null if no identified fragment was found)
     */
    fun parseFragment(uri: Uri): FragmentData? =
        uri.encodedFragment?.lowercase(Locale.getDefault())?.takeIf(String::isNotEmpty)
            ?.let(::FragmentData)

    /**
     * Parse uri for One Click application information.
     *
     * @param uri
     *
     * @return One Click application (or null if no application was found)
     */
    private fun parseOneClickApp(uri: Uri): OneClickApps? =
        parseFragment(uri)
            ?.let { fragment ->
                OneClickApps.entries
                    .find { app -> app.appLinkFragments.any { fragment.fragment.startsWith(it, true) } }
            }

    /**
     * Parse uri for invitation information.
     *
     * @param uri
     *
     * @return invitation data (or null if no invitation was found)
     */
    private fun parseInvitationData(uri: Uri): InvitationData? =
        uri.getQueryParameter("invitation")?.takeIf(String::isNotEmpty)
            ?.let { Uri.encode(it, null) }
            ?.let { code ->
                uri.host?.let { urlFactory.tryCreate(it, null) }
                    ?.let { url -> InvitationData(url.domain, url.subDomain, code) }
            }

    /**
     * Parse uri for member id information.
     *
     * @param uri
     *
     * @return member id (or null if none was found)
     */
    private fun parseMemberId(uri: Uri): String? =
        uri.getQueryParameter("pid")?.takeIf(String::isNotEmpty)
            ?.let { id ->
                // The member id is sent as URL-safe Base64 without padding or line breaks
                runCatching { Base64.decode(id, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }.getOrNull()
                    ?.let { String(it, StandardCharsets.UTF_8) }
            }
}
