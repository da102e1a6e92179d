/*
 * A cold start with nobody signed in, under the app's own application class, must show the login
 * screen with its URL field and help text.
 */
package com.calvelio.oneclick.receiptupload

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun startsOnTheLoginScreenWhenNobodyIsLoggedIn() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is ReceiptUploadApplication)
        val context = compose.activity
        // Polls for up to 10 seconds; onAllNodesWithText returns an empty list rather than failing
        // while the screen is not yet composed.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(context.getString(R.string.login_urlField_title)).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText(context.getString(R.string.login_urlField_helpEdit)).assertExists()
    }
}
