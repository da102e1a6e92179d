package com.calvelio.oneclick.receiptupload

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import androidx.browser.customtabs.CustomTabsService
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.calvelio.oneclick.receiptupload.auth.RedirectUriReceiverActivity
import com.calvelio.oneclick.stubs.server.StubServer
import net.openid.appauth.AuthorizationManagementActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: signs a seeded user of the stand-in server (stubs/server) in through the app's own screens, and plays
 * the device's browser for AppAuth's sign-in, profile-switch, invitation and sign-out steps.
 */
object SignIn {
    const val TIMEOUT = 60_000L

    /** The tenant login screen's button. */
    const val LOGIN_BUTTON = "1-Validate, 2-Login"

    /**
     * Starts the stand-in server and resets it to its seed, signs in anna's member of [tenant] ("tenant" or "tenant2"),
     * activates the receipt-upload app for it unless [activate] is false, and waits for the outbox. Returns the member id.
     */
    fun signIn(compose: AndroidComposeTestRule<*, MainActivity>, tenant: String = "tenant", activate: Boolean = true): String {
        StubServer.start().reset()
        val memberId = StubServer.memberId("anna", tenant)
        if (activate) StubServer.activateApp(memberId)
        completeInBrowser(compose, requestTenantLogin(compose, StubServer.tenantUrl(tenant)))
        waitForText(compose, compose.activity.getString(R.string.outbox_screenTitle))
        return memberId
    }

    /** Types [url] into the tenant login screen, presses its button and returns the AppAuth intent the app launched. */
    fun requestTenantLogin(compose: AndroidComposeTestRule<*, MainActivity>, url: String): Intent {
        enterTenant(compose, url)
        return nextAuthIntent(compose)
    }

    /** Types [url] into the tenant login screen and presses its button. */
    fun enterTenant(compose: ComposeTestRule, url: String) {
        installBrowser()
        waitForText(compose, LOGIN_BUTTON)
        compose.onNode(hasSetTextAction()).performTextReplacement(url)
        compose.onNodeWithText(LOGIN_BUTTON).performClick()
    }

    /** Waits for the next activity [activity] starts for a result (AppAuth's, or the sign-out browser) and returns its intent. */
    fun nextAuthIntent(compose: ComposeTestRule, activity: Activity): Intent {
        // The app's main-thread work (its coroutines resume there) runs while the test thread waits.
        compose.waitUntil(TIMEOUT) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(activity).peekNextStartedActivityForResult() != null }
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    fun nextAuthIntent(compose: AndroidComposeTestRule<*, MainActivity>) = nextAuthIntent(compose, compose.activity)

    /** The address AppAuth opens in the browser. */
    @Suppress("DEPRECATION")
    fun browserUrl(authIntent: Intent): String = authIntent.getParcelableExtra<Intent>("authIntent")!!.data.toString()

    /**
     * Plays the browser for [authIntent] against the stand-in server and delivers its redirect back the way the app
     * gets it: RedirectUriReceiverActivity -> AuthorizationManagementActivity -> the result of the app's launcher.
     */
    fun completeInBrowser(compose: ComposeTestRule, activity: Activity, authIntent: Intent) =
        deliver(compose, activity, authIntent, StubServer.browse(browserUrl(authIntent)))

    fun completeInBrowser(compose: AndroidComposeTestRule<*, MainActivity>, authIntent: Intent) =
        completeInBrowser(compose, compose.activity, authIntent)

    /** Hands the browser's [redirect] (the app's redirect URI) to the app, and AppAuth's result to [activity]. */
    fun deliver(compose: ComposeTestRule, activity: Activity, authIntent: Intent, redirect: String) = compose.runOnUiThread {
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authIntent).setup()
        val receiver = redirectToApp(redirect)
        management.newIntent(shadowOf(receiver).nextStartedActivity).pause().resume()
        val result = shadowOf(management.get())
        shadowOf(activity).receiveResult(authIntent, result.resultCode, result.resultIntent)
        // Robolectric records these starts for every activity: the next launch the test waits for is the app's own.
        shadowOf(activity.application).clearNextStartedActivities()
    }

    /** Opens [redirect] as the system does when the browser leaves for the app's scheme. */
    fun redirectToApp(redirect: String): RedirectUriReceiverActivity =
        Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup().get()

    fun waitForText(compose: ComposeTestRule, text: String) =
        compose.waitUntil(TIMEOUT) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** A browser on the device, which Robolectric lacks and AppAuth needs to build its intents (no Custom Tabs service). */
    fun installBrowser() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
        val packageManager = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        @Suppress("DEPRECATION")
        packageManager.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            signatures = arrayOf(Signature("00"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}
