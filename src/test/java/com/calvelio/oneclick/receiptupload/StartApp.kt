package com.calvelio.oneclick.receiptupload

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.calvelio.oneclick.stubs.server.StubServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the start command (`mvn -Pstart test`). Starts the stand-in server, boots
 * ReceiptUploadApplication and MainActivity under Robolectric, prints the screen's text tree and
 * saves target/screens/start.png; then signs the seeded user in and does the same for the outbox
 * (target/screens/signed-in.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        println("START: server for ${StubServer.start().tenantUrl}")
        compose.waitForIdle()
        val activity = compose.activity
        println("START: ${activity.javaClass.name} is ${activity.lifecycle.currentState} in ${activity.application.javaClass.name}")
        show("start")
        // A try as a new user: signs the seeded user in against the stand-in server.
        SignIn.signIn(compose)
        show("signed-in")
    }

    private fun show(name: String) {
        println(compose.onRoot(useUnmergedTree = true).printToString())
        println("START: screenshot " + Screens.save(compose.runOnUiThread { Screens.capture(compose.activity.window.decorView) }, name))
    }
}
