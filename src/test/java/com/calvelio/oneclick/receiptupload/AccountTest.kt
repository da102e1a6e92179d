/*
 * Drives MainActivity under Robolectric with native graphics through the account features after
 * SignIn.signIn: the avatar's user dialog, the legal notice page in a WebView, the Menu tab, and
 * the multi-page scanner info whose "never show again" choice must survive an activity recreate.
 * Scanner results are injected through the activity result registry, using the request code of the
 * last IntentSender request that the shadow activity recorded. The database singleton is closed
 * before and after each test, so no test sees another test's data.
 */
package com.calvelio.oneclick.receiptupload

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsService
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calvelio.oneclick.receiptupload.SignIn.waitForText
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/** The account jobs: user dialog from the avatar, legal page, Menu tab, and the one-time message's kept choice. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the rule's current activity, which is a new instance after
     * recreate().
     */
    private val activity get() = compose.activity

    @Before fun setUp() = closeAppDatabase()

    @After fun tearDown() = closeAppDatabase()

    @Test fun avatarOpensTheUserDialogWithTheUsersDataAndProfiles() {
        openUserDialog()
        waitForText(compose, "Anna")
        waitForText(compose, "Muster GmbH")
        compose.onNodeWithText(activity.getString(R.string.account_logoutButton)).assertExists()
        // Anna's other member, to switch to.
        compose.onNodeWithText("Beispiel KG").assertExists()
    }

    @Test fun legalNoticeOpensWithTheServersPage() {
        openUserDialog()
        compose.onNodeWithText(activity.getString(R.string.legal_legalNotice_title)).performClick()
        // findWebView returns null until the WebView is in the view tree, and lastLoadedUrl stays
        // null until it has been asked to load a page.
        compose.waitUntil(SignIn.TIMEOUT) { findWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        // The device's WebView engine: it asks the app's client for the page it loads.
        val webView = findWebView(activity.window.decorView)!!
        // Calls the client's shouldInterceptRequest directly with a GET for the last loaded URL;
        // the !! fails the test if the client returns no response for that URL.
        val html = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, get(shadowOf(webView).lastLoadedUrl))!!
            .data.readBytes().decodeToString()
        // The page itself is the failure message, so a failing run shows what was served.
        assertTrue(html, "Platform operator" in html)
    }

    @Test fun menuTabOpensTheMenu() {
        SignIn.signIn(compose)
        compose.onNodeWithText(activity.getString(R.string.menu_moreLabel)).performClick()
        waitForText(compose, activity.getString(R.string.menu_moreApps_title))
    }

    @Test fun neverShowAgainOfTheMultiPageInfoIsKeptAfterARestart() {
        SignIn.signIn(compose)
        var scanner = scanTwoPages()
        waitForText(compose, activity.getString(R.string.info_scanner_multiPage_title))
        // onNode requires exactly one match, so this also checks the dialog holds only one
        // toggleable control.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText(activity.getString(R.string.global_ok)).performClick()
        // After OK the scanner is launched again; cancelling that second request leads back to the
        // outbox.
        cancel(nextScanner(scanner))
        waitForText(compose, activity.getString(R.string.outbox_screenTitle))

        // The test's browser has no Custom Tabs service: binding to it fails, as on a device (Robolectric would
        // connect it, and report its unbinding, under a null name).
        shadowOf(activity.application).run {
            declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
            setComponentNameAndServiceForBindService(ComponentName("org.example.browser", "CustomTabsService"), null)
        }
        // recreate() destroys and rebuilds the activity, so the kept choice must be stored outside
        // the activity instance.
        compose.activityRule.scenario.recreate()
        waitForText(compose, activity.getString(R.string.outbox_screenTitle))
        // The new request is kept so the following nextScanner call waits for a request other than
        // this one.
        scanner = scanTwoPages()
        // The scanner opens again at once, without the info.
        nextScanner(scanner)
        // fetchSemanticsNodes does not fail when nothing matches, so an empty list proves the info
        // title is absent.
        assertTrue(compose.onAllNodesWithText(activity.getString(R.string.info_scanner_multiPage_title)).fetchSemanticsNodes().isEmpty())
    }

    private fun openUserDialog() {
        SignIn.signIn(compose)
        // The avatar button beside the screen's title, with the organization's initials.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("MG")).performClick()
        waitForText(compose, activity.getString(R.string.account_logoutButton))
    }

    /** Capture tab, the stand-in scanner answers two pages, category "Fuel". */
    private fun scanTwoPages(): ShadowActivity.IntentSenderRequest {
        // onFirst because the tab label's text can match more than one node.
        compose.onAllNodesWithText(activity.getString(R.string.scanner_tabbarLabel)).onFirst().performClick()
        // With null as the previous request, any recorded request is accepted.
        val request = nextScanner(null)
        val pages = listOf("page1.jpg", "page2.jpg").map { name ->
            Uri.fromFile(File(activity.cacheDir, name).also { file ->
                file.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            })
        }
        val data = Intent().putParcelableArrayListExtra(GmsDocumentScanningResult.EXTRA_PAGES, ArrayList(pages))
        // The result is dispatched on the UI thread, with the request code of the captured
        // request.
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, data) }
        waitForText(compose, activity.getString(R.string.categorySelection_screenTitle))
        compose.onNodeWithText("Fuel").performClick()
        // The confirmation must match exactly, including the count 2 and the category name.
        waitForText(compose, "2 receipt(s) saved in Fuel.")
        return request
    }

    private fun nextScanner(previous: ShadowActivity.IntentSenderRequest?): ShadowActivity.IntentSenderRequest {
        // Compares by identity (!==), so a new request counts even if it equals the previous one
        // field by field.
        compose.waitUntil(SignIn.TIMEOUT) { shadowOf(activity).lastIntentSenderRequest.let { it != null && it !== previous } }
        return shadowOf(activity).lastIntentSenderRequest
    }

    /**
     * A cancelled result carries no data intent.
     */
    private fun cancel(request: ShadowActivity.IntentSenderRequest) =
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_CANCELED, null) }

    /**
     * Depth-first search of the view tree: the view itself if it is a WebView, else the first
     * WebView found among its children, else null.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

    /**
     * A main-frame GET with no headers, no gesture and no redirect, the minimum needed to call
     * shouldInterceptRequest.
     */
    private fun get(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
