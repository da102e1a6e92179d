/*
 * Checks how MainActivity reacts to ACTION_VIEW links. open() destroys the rule's activity, builds
 * a new one from a link intent that the package manager must resolve to MainActivity, and records
 * every navigation destination into routes. Tests then check the recorded routes or the texts on
 * screen, polling through waitFor, which idles the main looper on each round. The database is
 * closed before and after each test, and the collecting scope is cancelled after it, so no
 * collector outlives its test.
 */
package com.calvelio.oneclick.receiptupload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.calvelio.oneclick.core.runtime.authentication.aoc.userSession
import com.calvelio.oneclick.stubs.server.StubServer
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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

/** App links opened in MainActivity: what the app shows and where it navigates. */
@RunWith(RobolectricTestRunner::class)
class AppLinkTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Holds the routes in the order they were emitted, for every activity opened during one test.
     */
    private val routes = mutableListOf<String>()
    /**
     * Unconfined runs launch's body at once in the caller until it first suspends, so collection
     * has started before open() moves the activity past create().
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before fun setUp() = closeAppDatabase()

    @After fun tearDown() {
        scope.cancel()
        closeAppDatabase()
    }

    /**
     * Closes the app's first activity and opens [link] as the system does (through the manifest's intent filters) in
     * a new one, recording the routes it navigates to.
     */
    private fun open(link: String, flags: Int = 0): MainActivity {
        // Only the link's activity stays alive; the rule's own activity is destroyed first.
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName).addFlags(flags)
        // Fails unless the manifest's intent filters resolve this exact intent to MainActivity.
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        // Subscribes after create(), so navigationManager exists, and before start(), so commands
        // emitted while starting are recorded.
        scope.launch { controller.get().navigationManager.commands.collect { routes += it.command.destination } }
        return controller.start().resume().visible().get()
    }

    /** Waits for [condition], running the main looper, which the app's background work answers through. */
    private fun waitFor(timeout: Long = SignIn.TIMEOUT, condition: () -> Boolean) =
        compose.waitUntil(timeout) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Formats the string with args (for example the invitation code) and is true when at least one
     * node shows it.
     */
    private fun shows(activity: MainActivity, text: Int, vararg args: Any) =
        compose.onAllNodesWithText(activity.getString(text, *args)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Null when there is no session; lowercased before it is compared.
     */
    private fun memberOf(activity: MainActivity) = activity.authManager.userSession()?.user?.keys?.memberId?.lowercase()

    @Test fun invitationLinkWhileLoggedOutOpensTheInvitationLogin() {
        val activity = open("https://tenant2.alpha-live.example/?invitation=INVITE-CLARA")
        waitFor { routes.isNotEmpty() }
        // single() also fails if more than one route was recorded; the route itself is the message
        // on failure.
        assertTrue(routes.single(), routes.single().startsWith("login_invitation?") && "INVITE-CLARA" in routes.single())
        compose.waitForIdle()
        assertFalse(shows(activity, R.string.login_urlField_title))
    }

    @Test fun malformedOrReplayedLinksLeaveTheAppAsItWas() {
        // Reopened from recents: the invitation is not replayed.
        val activity = open("https://tenant2.alpha-live.example/?invitation=INVITE-CLARA", Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
        // Opened from recents, the activity stays on the login screen.
        waitFor { shows(activity, R.string.login_urlField_title) }
        listOf(
            "https://tenant.alpha-live.example/?pid=not%20base64!#voucherupload",
            "https://tenant.alpha-live.example/#nothing-known",
            "https://tenant.elsewhere.example/?invitation=INVITE-CLARA",
        ).forEach { link ->
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            compose.waitForIdle()
            assertTrue(link, shows(activity, R.string.login_urlField_title))
        }
        // Only the launch's own login route was recorded: none of the three links navigated
        // anywhere.
        assertEquals(listOf("login"), routes)
        assertFalse(activity.isFinishing)
    }

    @Test fun pidLinkOfAnotherMemberSwitchesToThatMember() {
        SignIn.signIn(compose)
        val other = StubServer.memberId("anna", "tenant2")
        // The pid is the member id as URL-safe Base64 without padding.
        val pid = Base64.getUrlEncoder().withoutPadding().encodeToString(other.toByteArray())
        open("https://tenant2.alpha-live.example/?pid=$pid#voucherupload")
        waitFor { routes.any { it.startsWith("login_member?") } }
        // Among login routes, exactly the member login for the other member's id is expected.
        assertEquals(listOf("login_member?memberId=$other"), routes.filter { it.startsWith("login") })
    }

    @Test fun linkWithThisAppsFragmentOpensTheOutbox() {
        SignIn.signIn(compose)
        val activity = open("https://tenant.alpha-live.example/#voucherupload")
        waitFor { shows(activity, R.string.outbox_screenTitle) }
        // No login route: the link's member is already the signed-in one.
        assertTrue(routes.none { it.startsWith("login") })
    }

    @Test fun invitationLinkWhileSignedInOffersANewSignInAsTheInvitedMember() {
        SignIn.signIn(compose)
        val activity = open("https://tenant2.alpha-live.example/?invitation=INVITE-CLARA")
        // The message embeds the invitation code as its format argument.
        waitFor { shows(activity, R.string.error_appLinkOnLoggedIn_messageInvitation, "INVITE-CLARA") }
        compose.onNodeWithText(activity.getString(R.string.error_appLinkOnLoggedIn_buttonNewLogin)).performClick()
        SignIn.completeInBrowser(compose, activity, SignIn.nextAuthIntent(compose, activity))
        // The session ends on the invited member, not on the one signed in before.
        waitFor { memberOf(activity) == StubServer.memberId("clara", "tenant2") }
        SignIn.waitForText(compose, activity.getString(R.string.outbox_screenTitle))
    }

    @Test fun pidLinkOfAMemberNotTheUsersShowsAWarning() {
        // signIn returns the signed-in member id, kept for the final check that the session did
        // not change.
        val anna = SignIn.signIn(compose)
        val pid = Base64.getUrlEncoder().withoutPadding().encodeToString(StubServer.memberId("clara", "tenant2").toByteArray())
        val activity = open("https://tenant2.alpha-live.example/?pid=$pid#voucherupload")
        waitFor { shows(activity, R.string.error_appLinkOnLoggedIn_messageInvalidMember) }
        compose.onNodeWithText(activity.getString(R.string.global_ok)).performClick()
        // The new activity reloads the user's session meanwhile: wait for it as well.
        waitFor { !shows(activity, R.string.error_appLinkOnLoggedIn_messageInvalidMember) && memberOf(activity) == anna }
        assertTrue(routes.none { it.startsWith("login") })
    }
}
