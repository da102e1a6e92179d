/*
 * Drives the scan flow under Robolectric with native graphics, so bitmaps really encode. Each test
 * signs in and taps Capture. It catches the scanner's IntentSender request, which the shadow
 * activity records. It answers that request by dispatching a result through the activity result
 * registry, with pages as JPEG files written to the cache dir. The app database is closed before
 * and after every test, and the seed property is restored after it, so state from one test does
 * not carry into the next.
 */
package com.calvelio.oneclick.receiptupload

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calvelio.oneclick.receiptupload.SignIn.waitForText
import com.calvelio.oneclick.receiptupload.core.database.ReceiptDatabase
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/** The scan job: Capture tab -> the (stand-in) ML Kit scanner's pages -> a category -> a receipt in the outbox. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private val activity get() = compose.activity
    /**
     * Read once per test instance; falls back to the default path when the property is unset, and
     * tearDown writes it back.
     */
    private val seedPath = System.getProperty("stub.server.seed", "stubs/server/seed.json")

    @Before fun setUp() = closeAppDatabase()

    @After fun tearDown() {
        // Needed because withoutCategoriesTheScanIsRefused points this property at a temporary
        // file.
        System.setProperty("stub.server.seed", seedPath)
        closeAppDatabase()
    }

    @Test fun twoScannedPagesBecomeAReceiptWithPreviewInTheOutbox() {
        SignIn.signIn(compose)
        val scanner = openCapture()
        answer(scanner, Activity.RESULT_OK, listOf(jpeg("page1.jpg", Color.RED), jpeg("page2.jpg", Color.BLUE)))

        waitForText(compose, activity.getString(R.string.categorySelection_screenTitle))
        compose.onNodeWithText("Fuel").performClick()
        // The count 2 matches the two JPEG pages returned by the scanner.
        waitForText(compose, "2 receipt(s) saved in Fuel.")
        // Two pages: the multi-page hint, then the scanner opens again; leaving it returns to the outbox.
        waitForText(compose, activity.getString(R.string.info_scanner_multiPage_title))
        compose.onNodeWithText(activity.getString(R.string.global_ok)).performClick()
        // Passing the first request makes nextScanner wait for a new one; the cancel result
        // carries no data.
        answer(nextScanner(scanner), Activity.RESULT_CANCELED, null)

        waitForText(compose, "Beleg_")
        // getAll may return null, hence the non-null assertion; single also fails unless exactly
        // one receipt holds both pages.
        val receipt = runBlocking { ReceiptDatabase.getInstance(activity).receiptDao.getAll() }!!.single().receipt
        assertEquals(2, receipt.pageCount)
        assertNotNull(runBlocking { ReceiptDatabase.getInstance(activity).receiptPreviewDao.findByReceiptId(receipt.id) })
    }

    @Test fun withoutCategoriesTheScanIsRefused() {
        // The tenant's organization without categories: the server's seed (read at its reset) less their records.
        val seed = File.createTempFile("seed", ".json")
        // Keeps every seed line except those containing both the quoted Label key and this id, and
        // writes the rest to a temporary file; signIn then resets the server from that file.
        seed.writeText(File(seedPath).readLines()
            .filterNot { "\"Label\"" in it && "96ccbb19-042c-4c92-8a6b-35a0ca74f23e" in it }.joinToString("\n"))
        System.setProperty("stub.server.seed", seed.path)
        SignIn.signIn(compose)
        tapCapture()

        waitForText(compose, "No categories are defined.")
        // The refusal shows as no scanner request ever being started.
        assertNull(shadowOf(activity).lastIntentSenderRequest)
        compose.onNodeWithText(activity.getString(R.string.global_ok)).performClick()
        waitForText(compose, activity.getString(R.string.outbox_screenTitle))
    }

    @Test fun aPageThatCannotBeReadIsNotSaved() {
        SignIn.signIn(compose)
        // The file is never written, so reading the returned page fails.
        answer(openCapture(), Activity.RESULT_OK, listOf(Uri.fromFile(File(activity.cacheDir, "missing.jpg"))))

        waitForText(compose, activity.getString(R.string.error_scanner_saveFile))
        compose.onNodeWithText(activity.getString(R.string.global_ok)).performClick()
        waitForText(compose, activity.getString(R.string.outbox_screenTitle))
        // orEmpty counts a null result as zero receipts.
        assertEquals(0, runBlocking { ReceiptDatabase.getInstance(activity).receiptDao.getAll() }.orEmpty().size)
    }

    /** Taps the Capture tab and returns the scanner request the scanner screen starts. */
    private fun openCapture(): ShadowActivity.IntentSenderRequest {
        tapCapture()
        return nextScanner(null)
    }

    private fun tapCapture() = compose.onAllNodesWithText(activity.getString(R.string.scanner_tabbarLabel)).onFirst().performClick()

    private fun nextScanner(previous: ShadowActivity.IntentSenderRequest?): ShadowActivity.IntentSenderRequest {
        // Uses identity (!==) so a request already answered does not count; the main looper keeps
        // running while this polls, up to TIMEOUT.
        compose.waitUntil(SignIn.TIMEOUT) { shadowOf(activity).lastIntentSenderRequest.let { it != null && it !== previous } }
        return shadowOf(activity).lastIntentSenderRequest
    }

    /** The scanner's answer: the pages come back as the activity result. */
    private fun answer(request: ShadowActivity.IntentSenderRequest, resultCode: Int, pages: List<Uri>?) {
        // With null pages the result carries no Intent at all.
        val data = pages?.let { Intent().putParcelableArrayListExtra(GmsDocumentScanningResult.EXTRA_PAGES, ArrayList(it)) }
        // The request code ties the result to the launcher the scanner screen registered;
        // dispatching on the UI thread lets its callback run there.
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(request.requestCode, resultCode, data) }
    }

    /**
     * Writes a 60 by 80 bitmap filled with one colour as JPEG at quality 90; the different colours
     * keep the two pages' contents distinct.
     */
    private fun jpeg(name: String, color: Int): Uri = File(activity.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.let(Uri::fromFile)
}
