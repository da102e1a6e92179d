package com.calvelio.oneclick.receiptupload

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calvelio.oneclick.receiptupload.SignIn.waitForText
import com.calvelio.oneclick.stubs.server.StubServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The receipt jobs of issue 9 through the app's screens and view models, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private val activity get() = compose.activity

    @Before fun setUp() { closeAppDatabase(); org.robolectric.shadows.ShadowLog.stream = System.out; timber.log.Timber.plant(timber.log.Timber.DebugTree()) }

    @After fun tearDown() = closeAppDatabase()

    @Test fun importedFilesAreUploadedByTheSync() {
        val memberId = try { SignIn.signIn(compose) } catch (e: Throwable) { Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { it.className.contains("calvelio") || it.className.contains("okhttp") || it.className.contains("openid") }) { println("THREAD ${t.name}"); st.take(40).forEach { println("   $it") } } }; throw e }
        import(pdf("invoice.pdf"), jpeg("photo.jpg", Color.RED))
        try { waitFor { StubServer.receipts(memberId).size == 2 } } finally {
            println("SERVER " + StubServer.receipts(memberId))
            println("DB " + kotlinx.coroutines.runBlocking { com.calvelio.oneclick.receiptupload.core.database.ReceiptDatabase.getInstance(activity).receiptDao.getAll() })
            println("WORK " + androidx.work.WorkManager.getInstance(activity).getWorkInfosByTag(com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker::class.java.name).get())
        }
        println("RECEIPTS " + StubServer.receipts(memberId))
        println("BLOBS " + StubServer.blobInfos())
    }

    /** Polls [condition] while the main looper runs what WorkManager posts to it (the workers' start). */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(SignIn.TIMEOUT) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Import tab -> file button -> the picker's answer -> a category in the dialog. */
    private fun import(vararg files: Uri) {
        compose.onAllNodesWithText(activity.getString(R.string.import_tabbarLabel)).onFirst().performClick()
        waitForText(compose, activity.getString(R.string.import_fileSource))
        compose.onNodeWithText(activity.getString(R.string.import_fileSource)).performClick()
        compose.waitUntil(SignIn.TIMEOUT) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        val data = Intent().apply {
            clipData = ClipData.newRawUri(null, files[0]).apply { files.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, data) }
        waitForText(compose, "Fuel")
        compose.onNodeWithText("Fuel").performClick()
    }

    private fun jpeg(name: String, color: Int): Uri = File(activity.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.let(Uri::fromFile)

    private fun pdf(name: String): Uri = File(activity.cacheDir, name).also {
        it.writeText("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj " +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 9 9]>>endobj trailer<</Root 1 0 R>>\n%%EOF")
    }.let(Uri::fromFile)
}
