package com.calvelio.oneclick.receiptupload

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.WorkManagerImpl
import com.calvelio.oneclick.receiptupload.SignIn.waitForText
import com.calvelio.oneclick.receiptupload.core.database.ReceiptDatabase
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptsViewModel
import com.calvelio.oneclick.stubs.server.StubServer
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The receipt jobs through the app's screens and view models, against the stand-in server with the
 * receipt-upload app activated: import, outbox, sync and upload, archive, download and open, rename, resend, delete;
 * a photo from Photos opens the crop screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private val activity get() = compose.activity
    private lateinit var memberId: String

    @Before fun setUp() = reset()

    @After fun tearDown() = reset()

    /** Like the database, WorkManager keeps its instance in statics that outlive each test's Application. */
    private fun reset() {
        closeAppDatabase()
        ArchTaskExecutor.getInstance().setDelegate(null)
        listOf("sDefaultInstance", "sDelegatedInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    }

    @Test fun importedPdfAndImageShowInTheOutboxAndAreUploadedWithTheirCategory() {
        signInAndImport(FUEL, pdf("invoice.pdf"), jpeg("photo.jpg"))

        tab(R.string.outbox_tabbarLabel)
        waitForText(compose, "invoice.pdf")
        waitForText(compose, "photo.jpg")
        compose.onNodeWithText("Fuel").assertExists()
        // The sync the import starts: each file to the storage, then the receipt, still unsent.
        waitFor { server().size == 2 && server().all { it["ProcessState"] == 0L } }
        // The PDF as it was, the image as the import re-encoded it.
        receipts().forEach { receipt ->
            assertEquals(FUEL_ID, server(receipt.id)["CategoryId"])
            assertArrayEquals(File(Uri.parse(receipt.fileUri).path!!).readBytes(), StubServer.blob(server(receipt.id)["BlobId"] as String))
        }
    }

    @Test fun sendingTheOutboxReleasesItsReceiptsAndMovesThemToTheArchive() {
        signInAndImport(FUEL, pdf("invoice.pdf"))
        tab(R.string.outbox_tabbarLabel)
        waitFor { server().size == 1 }
        val outbox = viewModel<OutboxViewModel>()
        waitFor { outbox.state.value.receipts.size == 1 }
        // Re-categorise, then the send button once the import's sync is done.
        outbox.changeCategory(outbox.state.value.receipts, TRAVEL_ID)
        waitFor { server().single()["CategoryId"] == TRAVEL_ID }
        waitForText(compose, activity.getString(R.string.outbox_action_send))
        compose.onNodeWithText(activity.getString(R.string.outbox_action_send)).performClick()

        waitFor { server().single()["ProcessState"] == ProcessState.Released.value.toLong() }
        waitFor { outbox.state.value.receipts.isEmpty() }
        tab(R.string.archive_tabbarLabel)
        waitForText(compose, "invoice.pdf")
        compose.onNodeWithText(activity.getString(R.string.dateFilter_option_today)).assertExists()
    }

    @Test fun archiveGroupsByDateAndFiltersByCategoryAndDate() {
        signInAndImport(TRAVEL, pdf("hotel.pdf"))
        import(FUEL, jpeg("fuel.jpg"))
        val outbox = viewModel<OutboxViewModel>()
        // The outbox groups by category in the categories' order, not in the order of import.
        waitFor { outbox.state.value.groupedReceipts.keys.map { it.caption } == listOf("Fuel", "Travel") }
        waitFor { server().size == 2 && outbox.sendButtonState.value == OutboxViewModel.SendButtonState.Enabled }
        outbox.sendReceipts(outbox.state.value.receipts)

        val archive = viewModel<ArchiveViewModel>()
        waitFor { archive.state.value.receipts.size == 2 }
        assertEquals(listOf(activity.getString(R.string.dateFilter_option_today)), archive.state.value.groupedReceipts.keys.map { it.caption })
        tab(R.string.archive_tabbarLabel)
        waitForText(compose, "hotel.pdf")
        // The category filter's menu: only the Travel receipt stays.
        compose.onNodeWithText(activity.getString(R.string.categoryFilter_noFilter)).performClick()
        compose.onAllNodesWithText("Travel").onLast().performClick()
        waitFor { compose.onAllNodesWithText("fuel.jpg").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("hotel.pdf").assertExists()
        // The date filter: nothing was sent yesterday.
        compose.onNodeWithText(activity.getString(R.string.dateFilter_noFilter)).performClick()
        compose.onNodeWithText(activity.getString(R.string.dateFilter_option_yesterday)).performClick()
        waitFor { compose.onAllNodesWithText("hotel.pdf").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun anArchivedReceiptWithoutItsFileIsDownloadedAndOpened() {
        val file = signInAndImport(FUEL, pdf("invoice.pdf")).getValue("invoice.pdf")
        sendAll()
        // The device lost the file: the card downloads it from the storage and then opens it.
        File(Uri.parse(receipts().single().fileUri).path!!).delete()
        tab(R.string.archive_tabbarLabel)
        waitForText(compose, "invoice.pdf")
        compose.onNodeWithText("invoice.pdf").performClick()

        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val view = shadowOf(activity).nextStartedActivity
        assertEquals("com.calvelio.oneclick.receiptUpload.provider", view.data!!.authority)
        assertEquals("application/pdf", view.type)
        assertEquals(view.data!!.lastPathSegment, Uri.parse(receipts().single().fileUri).lastPathSegment)
        assertArrayEquals(file.readBytes(), File(Uri.parse(receipts().single().fileUri).path!!).readBytes())
    }

    @Test fun renameResendAndDeleteReachTheServer() {
        signInAndImport(FUEL, pdf("a.pdf"), pdf("b.pdf"))
        waitFor { server().size == 2 }
        val outbox = viewModel<OutboxViewModel>()
        waitFor { outbox.state.value.receipts.size == 2 && outbox.sendButtonState.value == OutboxViewModel.SendButtonState.Enabled }
        val (a, b) = outbox.state.value.receipts.sortedBy { it.name }
        // Delete from the outbox: the server marks it deleted.
        outbox.deleteReceipts(listOf(b))
        waitFor { server(b.id)["DeletedOn"] != null }
        outbox.sendReceipts(listOf(a))

        val archive = viewModel<ArchiveViewModel>()
        waitFor { archive.state.value.receipts.size == 1 }
        archive.changeName(archive.state.value.receipts.single(), "Hotel Berlin")
        waitFor { server(a.id)["Name"] == "Hotel Berlin" }
        val sentAt = server(a.id)["ProcessDate"]
        // Resend through the dialog: select the card, the Resend button, another category, the dialog's Resend.
        tab(R.string.archive_tabbarLabel)
        waitForText(compose, "Hotel Berlin")
        compose.onNodeWithText("Hotel Berlin").performTouchInput { longClick() }
        compose.onNodeWithText(activity.getString(R.string.archive_action_resend_title)).performClick()
        compose.onNodeWithText(activity.getString(R.string.resendDialogue_selectCategory_noChange)).performClick()
        compose.onAllNodesWithText(TRAVEL).onLast().performClick()
        compose.onAllNodesWithText(activity.getString(R.string.resendDialogue_resend)).onLast().assertIsDisplayed().performClick()
        waitFor { server(a.id)["CategoryId"] == TRAVEL_ID && server(a.id)["ProcessDate"] != sentAt }
        // Once the resend has cleared the selection: the rename dialog's Cancel closes it.
        waitFor { compose.onAllNodesWithText("1 selected").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Hotel Berlin").performTouchInput { longClick() }
        // The selection toolbar's buttons: close, rename (the edit icon), delete.
        compose.onAllNodes(hasClickAction() and hasParent(hasText("1 selected")))[1].performClick()
        compose.onNodeWithText(activity.getString(R.string.receiptRename_dialog_title)).assertExists()
        compose.onNodeWithText(activity.getString(R.string.global_cancel)).performClick()
        compose.onNodeWithText(activity.getString(R.string.receiptRename_dialog_title)).assertDoesNotExist()
    }

    @Test fun aScanWhosePdfIsRefusedStaysInTheOutboxWhileAnImportedPdfIsSent() {
        signInAndImport(FUEL, pdf("invoice.pdf"))
        tab(R.string.scanner_tabbarLabel)
        val scanner = nextScanner(null)
        val pages = Intent().putParcelableArrayListExtra(GmsDocumentScanningResult.EXTRA_PAGES, arrayListOf(Uri.fromFile(jpeg("page.jpg"))))
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(scanner.requestCode, Activity.RESULT_OK, pages) }
        waitForText(compose, activity.getString(R.string.categorySelection_screenTitle))
        compose.onAllNodesWithText(FUEL).onLast().performClick()
        val again = nextScanner(scanner)
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(again.requestCode, Activity.RESULT_CANCELED, null) }
        val outbox = viewModel<OutboxViewModel>()
        waitFor { outbox.state.value.receipts.size == 2 && outbox.sendButtonState.value == OutboxViewModel.SendButtonState.Enabled }
        outbox.sendReceipts(outbox.state.value.receipts)

        // Genius Scan's licence check refuses the scan's PDF: the scan stays in the outbox without a file, the imported PDF is sent.
        waitFor { server().any { it["ProcessState"] == 1L } && outbox.state.value.receipts.size == 1 }
        assertEquals("invoice.pdf", server().single()["Name"])
        val scan = outbox.state.value.receipts.single()
        assertEquals(null to null, scan.fileUri to scan.blobId)
        // Its card shows the preview made from the scanned page.
        assertNotNull(runBlocking { viewModel<ReceiptPreviewViewModel>().getPreviewAsFlow(scan.id, scan.blobId).first() })
    }

    @Test fun afterASyncTheUserDialogShowsTheLastSyncAndItsButtonSyncsAgain() {
        signInAndImport(FUEL, pdf("invoice.pdf"))
        val outbox = viewModel<OutboxViewModel>()
        waitFor { server().size == 1 && outbox.sendButtonState.value == OutboxViewModel.SendButtonState.Enabled }
        // The avatar beside the screen's title opens the user dialog.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasText("MG")).performClick()
        waitForText(compose, activity.getString(R.string.sync_status_lastSync))
        compose.onNodeWithText(activity.getString(R.string.sync_status_loading)).assertDoesNotExist()

        // A change the device holds unsent, which only a new sync takes to the server.
        runBlocking { outbox.receiptRepository.setName(outbox.state.value.receipts.single().id, "renamed.pdf") }
        compose.onNodeWithContentDescription(activity.getString(R.string.sync_now_cta)).performClick()
        waitFor { server().single()["Name"] == "renamed.pdf" }
    }

    @Test fun aPhotoPickedFromPhotosOpensTheCropScreen() {
        memberId = SignIn.signIn(compose)
        // The test rule's effects resume on the thread that resumes them: the picker's coroutine navigates from the
        // IO thread that copied the photo (on a device the main dispatcher brings it back), so that thread counts as main.
        ArchTaskExecutor.getInstance().setDelegate(object : DefaultTaskExecutor() { override fun isMainThread() = true })
        pick(R.string.import_photoSource, Intent().setData(Uri.fromFile(jpeg("IMG_0042.jpg"))))
        // Genius Scan's licence refuses the frame detection (the full image is the frame) and the processing behind the
        // crop screen's Done, which throws: the path ends here, before the edit screen and its category.
        waitForText(compose, activity.getString(R.string.cropView_hint))
    }

    private fun signInAndImport(category: String, vararg files: File): Map<Any?, File> {
        memberId = SignIn.signIn(compose)
        import(category, *files)
        return files.associateBy { it.name }
    }

    /** Import tab -> file button -> the picker's answer -> the category in the dialog. */
    private fun import(category: String, vararg files: File) {
        val uris = files.map(Uri::fromFile)
        val result = Intent().apply { clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick(R.string.import_fileSource, result).action)
        waitForText(compose, category)
        compose.onAllNodesWithText(category).onLast().performClick()
        waitFor { receipts().map { it.name }.containsAll(files.map { it.name }) }
    }

    /** Import tab -> the [source] button -> the picker's [result]; returns the picker's intent. */
    private fun pick(source: Int, result: Intent): Intent {
        tab(R.string.import_tabbarLabel)
        waitForText(compose, activity.getString(source))
        compose.onNodeWithText(activity.getString(source)).performClick()
        compose.waitUntil(SignIn.TIMEOUT) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(picker.requestCode, Activity.RESULT_OK, result) }
        return picker.intent
    }

    private fun sendAll() {
        val outbox = viewModel<OutboxViewModel>()
        waitFor { server().size == receipts().size && outbox.sendButtonState.value == OutboxViewModel.SendButtonState.Enabled }
        outbox.sendReceipts(outbox.state.value.receipts)
        waitFor { server().all { it["ProcessState"] == 1L } && receipts().all { it.processState == ProcessState.Released } }
    }

    private fun tab(label: Int) = compose.onAllNodesWithText(activity.getString(label)).onFirst().performClick()

    /** A view model of the app, made by its Hilt factory as a screen gets it. */
    private inline fun <reified T : ViewModel> viewModel(): T =
        compose.runOnUiThread { ViewModelProvider(activity)[T::class.java] }.also { if (it is ReceiptsViewModel) waitFor { it.state.value.state == ReceiptsViewModel.ViewState.Succeed } }

    /** Polls [condition] while the main looper runs what WorkManager and the view models post to it. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(SignIn.TIMEOUT) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun nextScanner(previous: Any?) = compose.run {
        waitUntil(SignIn.TIMEOUT) { shadowOf(activity).lastIntentSenderRequest.let { it != null && it !== previous } }
        shadowOf(activity).lastIntentSenderRequest
    }

    private fun server() = StubServer.receipts(memberId)
    private fun server(id: String) = server().single { it["Id"] == id }
    private fun receipts() = runBlocking { ReceiptDatabase.getInstance(activity).receiptDao.getAll() }.orEmpty().map { it.receipt }

    private fun jpeg(name: String): File = File(activity.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun pdf(name: String): File = File(activity.cacheDir, name).also {
        it.writeText("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj " +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 9 9]>>endobj trailer<</Root 1 0 R>>\n%%EOF $name")
    }

    private companion object {
        const val FUEL = "Fuel"
        const val TRAVEL = "Travel"
        const val FUEL_ID = "3d068a1b-dbbb-4538-b858-d8e89702a84c"
        const val TRAVEL_ID = "188adf5b-f153-4bf6-9bb4-8a82a0fce1e9"
    }
}
