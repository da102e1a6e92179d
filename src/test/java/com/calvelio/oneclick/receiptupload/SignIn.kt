package com.calvelio.oneclick.receiptupload

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.calvelio.oneclick.receiptupload.auth.RedirectUriReceiverActivity
import com.calvelio.oneclick.stubs.server.StubServer
import net.openid.appauth.AuthorizationManagementActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test helper: signs a seeded user of the stand-in server (stubs/server) in through the app's own screens, and plays
 * the device's browser for AppAuth's sign-in, profile-switch and invitation steps.
 */
object SignIn {
    const val TIMEOUT = 30_000L

    /** The login screen's button. */
    const val LOGIN_BUTTON = "1-Validate, 2-Login"

    /**
     * Signs in the member of [tenant] (seed: "tenant" is anna's first member), activates the receipt-upload app for
     * it unless [activate] is false, and waits for the outbox. Returns the member id.
     */
    fun signIn(compose: AndroidComposeTestRule<*, MainActivity>, tenant: String = "tenant", activate: Boolean = true): String {
        StubServer.start()
        val memberId = StubServer.memberId(if (tenant == "taxoffice") "ben" else "anna", tenant)
        if (activate) StubServer.activateApp(memberId)
        completeInBrowser(compose, requestTenantLogin(compose, StubServer.tenantUrl(tenant)))
        waitForText(compose, compose.activity.getString(R.string.outbox_screenTitle))
        return memberId
    }

    /** Types [url] into the tenant login screen, presses its button and returns the AppAuth intent the app launched. */
    fun requestTenantLogin(compose: AndroidComposeTestRule<*, MainActivity>, url: String): Intent {
        installBrowser()
        waitForText(compose, LOGIN_BUTTON)
        compose.onNode(hasSetTextAction()).performTextReplacement(url)
        compose.onNodeWithText(LOGIN_BUTTON).performClick()
        return nextAuthIntent(compose)
    }

    /** Waits for the next activity the app starts for a result (AppAuth's) and returns its intent. */
    fun nextAuthIntent(compose: AndroidComposeTestRule<*, MainActivity>): Intent {
        compose.waitUntil(TIMEOUT) { shadowOf(compose.activity).peekNextStartedActivityForResult() != null }
        return shadowOf(compose.activity).nextStartedActivityForResult.intent
    }

    /** The address AppAuth opens in the browser. */
    @Suppress("DEPRECATION")
    fun browserUrl(authIntent: Intent): String = authIntent.getParcelableExtra<Intent>("authIntent")!!.data.toString()

    /**
     * Plays the browser for [authIntent] against the stand-in server and delivers its redirect back the way the app
     * gets it: RedirectUriReceiverActivity -> AuthorizationManagementActivity -> the result of the app's launcher.
     */
    fun completeInBrowser(compose: AndroidComposeTestRule<*, MainActivity>, authIntent: Intent) {
        val redirect = StubServer.browse(browserUrl(authIntent))
        deliver(compose, authIntent, redirect)
    }

    fun deliver(compose: AndroidComposeTestRule<*, MainActivity>, authIntent: Intent, redirect: String) {
        compose.runOnUiThread {
            val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authIntent).setup()
            val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup().get()
            management.newIntent(shadowOf(receiver).nextStartedActivity).pause().resume()
            val result = shadowOf(management.get())
            shadowOf(compose.activity).receiveResult(authIntent, result.resultCode, result.resultIntent)
        }
    }

    fun waitForText(compose: AndroidComposeTestRule<*, MainActivity>, text: String) = try {
        compose.waitUntil(TIMEOUT) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { println("DEBUGTREE " + compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().size); compose.onAllNodes(androidx.compose.ui.test.isRoot()).let { r -> for (i in 0 until r.fetchSemanticsNodes().size) println(r[i].printToString()) }; throw e }

    /** A browser on the device, which Robolectric lacks and AppAuth needs to build its intents. */
    private fun installBrowser() {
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

    val Activity.isGone get() = isFinishing || isDestroyed
}
