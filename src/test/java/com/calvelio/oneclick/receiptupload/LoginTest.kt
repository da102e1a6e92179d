package com.calvelio.oneclick.receiptupload

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun tenantLoginReachesTheOutbox() {
        SignIn.signIn(compose)
    }
}
