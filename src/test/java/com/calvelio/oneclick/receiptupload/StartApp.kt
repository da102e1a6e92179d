package com.calvelio.oneclick.receiptupload

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the start command (`mvn -Pstart test`). Boots ReceiptUploadApplication and
 * MainActivity under Robolectric, prints the screen's text tree and saves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        compose.waitForIdle()
        val activity = compose.activity
        println("START: ${activity.javaClass.name} is ${activity.lifecycle.currentState} in ${activity.application.javaClass.name}")
        println(compose.onRoot(useUnmergedTree = true).printToString())
        println("START: screenshot " + Screens.save(compose.runOnUiThread { Screens.capture(activity.window.decorView) }, "start"))
    }
}
