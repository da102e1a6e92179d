package com.calvelio.oneclick.receiptupload

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** App links handed to MainActivity: what the app shows and where it navigates. */
@RunWith(RobolectricTestRunner::class)
class AppLinkTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val routes = mutableListOf<String>()
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After fun tearDown() = scope.cancel()

    /** Opens [link] as the system does (through the manifest's intent filters) and records the routes navigated to. */
    private fun open(link: String, flags: Int = 0): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName).addFlags(flags)
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        scope.launch { controller.get().navigationManager.commands.collect { routes += it.command.destination } }
        return controller.start().resume().visible().get()
    }

    private fun showsTenantLogin(activity: MainActivity) =
        compose.onAllNodesWithText(activity.getString(R.string.login_urlField_title)).fetchSemanticsNodes().isNotEmpty()

    @Test fun invitationLinkWhileLoggedOutOpensTheInvitationLogin() {
        val activity = open("https://tenant2.alpha-live.example/?invitation=INVITE-CLARA")
        compose.waitUntil(10_000) { routes.any { it.startsWith("login_invitation?") } }
        assertTrue(routes.single().contains("INVITE-CLARA"))
        compose.waitForIdle()
        assertFalse(showsTenantLogin(activity))
    }

    @Test fun malformedOrReplayedLinksLeaveTheAppAsItWas() {
        // Reopened from recents: the invitation is not replayed.
        val activity = open("https://tenant2.alpha-live.example/?invitation=INVITE-CLARA", Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
        compose.waitUntil(10_000) { showsTenantLogin(activity) }
        listOf(
            "https://tenant.alpha-live.example/?pid=not%20base64!#voucherupload",
            "https://tenant.alpha-live.example/#nothing-known",
            "https://tenant.elsewhere.example/?invitation=INVITE-CLARA",
        ).forEach { link ->
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            compose.waitForIdle()
            assertTrue(link, showsTenantLogin(activity))
        }
        assertEquals(listOf("login"), routes)
        assertFalse(activity.isFinishing)
    }
}
