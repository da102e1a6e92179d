package com.calvelio.oneclick.common.ui.customtab

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabsService

/**
 * Helper class to fetch Chrome Custom Tab-compatible Web browsers
 */
object BrowserProvider {
    private const val SCHEME_HTTP = "http"
    private const val SCHEME_HTTPS = "https"

    /**
     * An http URI with an empty host matches any activity that views web links, whatever the site.
     */
    private val browserIntent: Intent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts(SCHEME_HTTP, "", null))

    /**
     * True only when the package exposes a Custom Tabs service; resolveService returns null
     * otherwise.
     */
    private fun hasWarmupService(packageManager: PackageManager, packageName: String): Boolean {
        return Intent()
            .setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
            .setPackage(packageName)
            .let {
                packageManager.resolveService(it, 0 /* no flags */)
            } != null
    }

    /**
     * Needs the filter from GET_RESOLVED_FILTER; without it the filter is null and the result is
     * false. Both http and https must be handled.
     */
    private fun isFullBrowser(resolveInfo: ResolveInfo): Boolean {
        resolveInfo.filter?.let { filter ->
            if (!filter.hasAction(Intent.ACTION_VIEW) || !filter.hasCategory(Intent.CATEGORY_BROWSABLE)) {
                return false
            }
            filter.schemesIterator()?.let { schemesIterator ->
                var hasHttp = false
                var hasHttps = false
                while (schemesIterator.hasNext()) {
                    schemesIterator.next().let { scheme ->
                        if (!hasHttp) {
                            if (scheme.equals(SCHEME_HTTP, ignoreCase = true)) {
                                hasHttp = true
                            }
                        }
                        if (!hasHttps) {
                            if (scheme.equals(SCHEME_HTTPS, ignoreCase = true)) {
                                hasHttps = true
                            }
                        }
                        if (hasHttp && hasHttps) {
                            // The browser can handle full URIs and open full web pages.
                            return filter.authoritiesIterator() == null // Filters limited to specific authorities don't count.
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * @param context Context to use for accessing [PackageManager].
     * @return List of [BrowserInfo] for the user's browsers where supportsCustomTab indicates
     * each as a candidate for Chrome Custom Tabs.
     */
    fun provideAll(context: Context): List<BrowserInfo> {
        return mutableListOf<BrowserInfo>().also { list ->
            val packageManager = context.packageManager
            // MATCH_ALL keeps the query from narrowing to the default handler on M and later.
            // GET_RESOLVED_FILTER fills in the filter that isFullBrowser reads.
            val defaultFlag =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PackageManager.MATCH_ALL or PackageManager.GET_RESOLVED_FILTER
                } else {
                    PackageManager.GET_RESOLVED_FILTER
                }
            // Flag 0 gives the default handler. With no default set, this package may match no
            // listed browser, so nothing is moved to the top.
            val resolvedDefaultActivity = packageManager.resolveActivity(browserIntent, 0)
            val defaultPackageName = resolvedDefaultActivity?.activityInfo?.packageName

            // A package with several matching activities is added once per activity.
            packageManager.queryIntentActivities(browserIntent, defaultFlag).forEach {
                if (isFullBrowser(it)) {
                    val packageName = it.activityInfo.packageName
                    // The listed order of browsers is not defined and varies across devices.
                    // Here the user's default browser is moved to the top of the list.
                    val isDefaultPackage = (packageName == defaultPackageName)
                    // The default's plain entry goes to index 1 when its Custom Tab entry already
                    // took index 0. Example: [default(true), default(false), others...].
                    var defaultIndex = 0
                    if (hasWarmupService(packageManager, packageName)) {
                        val customTabInfo = BrowserInfo(packageName, true)
                        if (isDefaultPackage) {
                            list.add(0, customTabInfo)
                            defaultIndex = 1
                        } else {
                            list.add(customTabInfo)
                        }
                    }
                    // Every full browser is also listed as a plain browser entry.
                    val info = BrowserInfo(packageName, false)
                    if (isDefaultPackage) {
                        list.add(defaultIndex, info)
                    } else {
                        list.add(info)
                    }
                }
            }
        }
    }

    /**
     * @param context Context to use for accessing [PackageManager].
     * @return The first browser supporting Chrome Custom Tabs, otherwise the first browser found
     * unless [requireSupportsCustomTab] is set.
     */
    fun provideBrowser(context: Context, requireSupportsCustomTab: Boolean = false): BrowserInfo? {
        var nonCustomTabBrowser: BrowserInfo? = null
        // The list order decides the result: the default browser wins when it has a Custom Tabs
        // service.
        provideAll(context).forEach {
            if (it.supportsCustomTab) {
                return it
            } else if (nonCustomTabBrowser == null && !requireSupportsCustomTab) {
                nonCustomTabBrowser = it
            }
        }
        return nonCustomTabBrowser
    }
}
