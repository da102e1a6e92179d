/*
 * Runs MainActivity against StubServer through the login flows: tenant login, switching to another
 * member, an invitation link, an invalid user, a member without the purchase, logout, the
 * developer settings' domain and three error paths. Each test starts with StubServer running and
 * reset and the database singleton closed. Most flows follow the same order: trigger the login,
 * take the browser intent with SignIn.nextAuthIntent, complete it through
 * SignIn.completeInBrowser, then wait for the screen or the session state.
 */
package com.calvelio.oneclick.receiptupload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.receiptupload.SignIn.waitForText
import com.calvelio.oneclick.receiptupload.settings.AppSettingsActivity
import com.calvelio.oneclick.receiptupload.settings.AppSettingsViewModel
import com.calvelio.oneclick.receiptupload.settings.ExitActivity
import com.calvelio.oneclick.stubs.server.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login jobs: tenant login, profile switch, invitation, the states login leads to, logout, errors and the developer settings' domain. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private val activity get() = compose.activity

    /**
     * StubServer is reset so sessions and data from an earlier test do not carry over.
     */
    @Before fun setUp() {
        closeAppDatabase()
        StubServer.start().reset()
    }

    @After fun tearDown() = closeAppDatabase()

    /**
     * Null when no session exists, so a check against a member id fails rather than throwing.
     */
    private fun memberOf(activity: MainActivity) = activity.authManager.userSession()?.user?.keys?.memberId?.lowercase()

    private fun openUserDialog() {
        // The avatar button beside the screen's title, with the organization's initials.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("MG")).performClick()
        waitForText(compose, activity.getString(R.string.account_logoutButton))
    }

    @Test fun tenantLoginSignsInTheTenantsMember() {
        // The member id that signIn reports must equal the one in the activity's session.
        assertEquals(SignIn.signIn(compose), memberOf(activity))
    }

    @Test fun profileSwitchLogsInTheUsersOtherMember() {
        SignIn.signIn(compose)
        openUserDialog()
        compose.onNodeWithText("Beispiel KG").performClick()
        SignIn.completeInBrowser(compose, SignIn.nextAuthIntent(compose))
        val other = StubServer.memberId("anna", "tenant2")
        // The switch finishes asynchronously, so the session's member is polled, not read once.
        compose.waitUntil(SignIn.TIMEOUT) { memberOf(activity) == other }
        waitForText(compose, activity.getString(R.string.outbox_screenTitle))
    }

    @Test fun invitationLinkLogsInTheInvitedMember() {
        // Set up before the link's activity starts, which opens the browser for the invitation's
        // login.
        SignIn.installBrowser()
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        val link = Uri.parse("https://${StubServer.tenantUrl("tenant2")}/?invitation=INVITE-CLARA")
        // setup() runs create, start and resume on the link's activity.
        val invited = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        SignIn.completeInBrowser(compose, invited, SignIn.nextAuthIntent(compose, invited))
        waitForText(compose, invited.getString(R.string.outbox_screenTitle))
        assertEquals(StubServer.memberId("clara", "tenant2"), memberOf(invited))
    }

    @Test fun taxAdvisorMemberIsAnInvalidUser() {
        // The taxoffice tenant's login completes in the browser, but the app must refuse that
        // member.
        SignIn.completeInBrowser(compose, SignIn.requestTenantLogin(compose, StubServer.tenantUrl("taxoffice")))
        waitForText(compose, activity.getString(R.string.invalidUser_info_message))
    }

    @Test fun withoutTheAppsPurchaseTheScannerIsRefused() {
        // Signs in without activating the app for the member, so using the scanner must be
        // refused.
        SignIn.signIn(compose, activate = false)
        compose.onAllNodesWithText(activity.getString(R.string.scanner_tabbarLabel)).onFirst().performClick()
        waitForText(compose, activity.getString(R.string.error_scanner_missingPermission_message))
    }

    @Test fun logoutEndsTheServersSessionAndReturnsToTheLogin() {
        SignIn.signIn(compose)
        openUserDialog()
        compose.onNodeWithText(activity.getString(R.string.account_logoutButton)).performClick()
        val browser = SignIn.nextAuthIntent(compose)
        // The logout URL is followed on StubServer; the redirect it ends with must point to the
        // app's logout redirect URI.
        val redirect = StubServer.browse(browser.data.toString())
        assertTrue(redirect, redirect.startsWith(activity.getString(R.string.aoc_logout_redirect_uri)))
        // The redirect and the tab's cancelled result are delivered on the UI thread, in that
        // order.
        compose.runOnUiThread {
            SignIn.redirectToApp(redirect)
            // Back in the app, the browser's tab closes without a result.
            shadowOf(activity).receiveResult(browser, Activity.RESULT_CANCELED, null)
        }
        waitForText(compose, SignIn.LOGIN_BUTTON)
        // userComponent becomes null only when the session is torn down, which can finish after
        // the login button appears.
        compose.waitUntil(SignIn.TIMEOUT) { activity.authManager.userComponent == null }
        assertFalse(activity.authManager.isUserLoggedIn())
    }

    @Test fun developerSettingsSetTheLoginsDomainAndBackExits() {
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent().setClassName(context, AppSettingsActivity::class.java.name)
        // The explicit class name must resolve to a declared activity.
        assertEquals(AppSettingsActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val settings = Robolectric.buildActivity(AppSettingsActivity::class.java, intent).setup()
        compose.onNodeWithText("Identity Base Url").performClick()
        // onNode requires exactly one editable text field on screen.
        compose.onNode(hasSetTextAction()).performTextReplacement("gamma-dev.example")
        compose.onNodeWithText("Save").performClick()
        // ViewModelProvider on the settings activity returns the instance its screen already uses,
        // so this flow is the one that was saved.
        val stored = ViewModelProvider(settings.get())[AppSettingsViewModel::class.java].identityBaseUrlFlow
        // Idles the main looper and reads the flow's current value until the saved domain appears.
        compose.waitUntil(SignIn.TIMEOUT) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { stored.first() } == "gamma-dev.example" }
        compose.runOnUiThread { settings.get().onBackPressedDispatcher.onBackPressed() }
        // Back does not simply finish: it must start ExitActivity.
        assertEquals(ExitActivity::class.java.name, shadowOf(settings.get()).nextStartedActivity.component?.className)
        settings.destroy()

        // A new start's login screen offers the set domain.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The new start's login screen shows the domain with a leading dot.
        waitForText(compose, ".gamma-dev.example")
    }

    @Test fun unknownTenantRefusedCodeAndNoConnectionShowTheAppsMessages() {
        SignIn.enterTenant(compose, StubServer.tenantUrl("nowhere"))
        // The message embeds the full https URL of the unknown tenant.
        waitForText(compose, activity.getString(R.string.error_login_unknownUrl_message, "https://nowhere.alpha-live.example"))
        compose.onNodeWithText(activity.getString(R.string.global_ok)).performClick()

        val request = SignIn.requestTenantLogin(compose, StubServer.tenantUrl)
        // The regex replaces the code value up to the next &, so "code=abc&state=x" becomes
        // "code=forged&state=x" and the rest of the redirect stays intact.
        val redirect = StubServer.browse(SignIn.browserUrl(request)).replace(Regex("code=[^&]+"), "code=forged")
        SignIn.deliver(compose, activity, request, redirect)
        waitForText(compose, activity.getString(R.string.messageDialog_error_title))
        // The forged code must not leave a session behind.
        assertFalse(activity.authManager.isUserLoggedIn())
        compose.onNodeWithText(activity.getString(R.string.global_ok)).performClick()

        // With no active network, entering a valid tenant must show the no-connection message.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        SignIn.enterTenant(compose, StubServer.tenantUrl)
        waitForText(compose, activity.getString(R.string.error_global_noInternetConnection_title))
    }
}
