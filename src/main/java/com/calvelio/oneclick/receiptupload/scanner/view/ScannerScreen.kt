/*
 * Runs one receipt-scan round as a Compose screen driven by the state that ScannerViewModel emits.
 * Each new state is turned into dialog flags and data: categories, container, label and page
 * count. When the state is LoadSucceed, the screen opens the ML Kit document scanner and passes
 * the scanned page URIs to saveScan. The screen then shows category selection, the
 * category-assigned screen, or an error dialog. The camera flag must be cleared before the scan
 * intent is requested, so that recomposition cannot start a second scan.
 */
package com.calvelio.oneclick.receiptupload.scanner.view

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.calvelio.oneclick.common.authentication.view.compose.LocalUserSessionProvider
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.common.ui.compose.dialog.OneTimeMessageDialog
import com.calvelio.oneclick.libraries.ui.compose.LoadingScreen
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel
import com.calvelio.oneclick.receiptupload.common.ui.compose.CategoryAssignedScreen
import com.calvelio.oneclick.receiptupload.common.ui.compose.CategorySelectDialog
import com.calvelio.oneclick.receiptupload.scanner.viewmodel.ScannerViewModel
import timber.log.Timber

@Composable
fun ScannerScreen(
    settingsViewModel: SettingsViewModel,
    scannerViewModel: ScannerViewModel,
    navController: NavController,
    onNavigateToReceipts: () -> Unit
) {
    // The cast throws if the composition is not hosted in an AppCompatActivity; the activity is
    // needed to build the scanner's start intent.
    val activity = LocalContext.current as AppCompatActivity
    val session = LocalUserSessionProvider.current

    val viewState = scannerViewModel.state.collectAsStateWithLifecycle()

    // These flags live across recompositions and change only through explicit writes here or
    // through the dialogs that receive them.
    val showStartScanError = remember { mutableStateOf(false) }
    val showSaveFileError = remember { mutableStateOf(false) }
    val showSaveReceiptError = remember { mutableStateOf(false) }

    // Keyed on the state value, so this block reruns on every new state: a SaveError raises the
    // receipt-save dialog flag and any other state lowers it, hiding the dialog once the state
    // moves on.
    val saveError = remember(viewState.value) {
        if (viewState.value is ScannerViewModel.ScannerState.SaveError) {
            showSaveReceiptError.value = true
            (viewState.value as ScannerViewModel.ScannerState.SaveError)
        } else {
            showSaveReceiptError.value = false
            null
        }
    }

    // Pages that could not be stored show the save-file error.
    remember(viewState.value) {
        // Also recomputed on each state change, so the flag is true only while the state is
        // SaveScanError.
        showSaveFileError.value = viewState.value is ScannerViewModel.ScannerState.SaveScanError
    }

    val showLoadError = remember { mutableStateOf(false) }

    // The throwable supplies the load-error message at 186; outside LoadError it is null, which
    // gives an empty message.
    val loadError = remember(viewState.value) {
        if (viewState.value is ScannerViewModel.ScannerState.LoadError) {
            showLoadError.value = true
            (viewState.value as ScannerViewModel.ScannerState.LoadError).throwable
        } else {
            showLoadError.value = false
            null
        }
    }

    // Outside SelectCategory this is an empty list, which keeps the category dialog at 161 from
    // being drawn.
    val categories = remember(viewState.value) {
        if (viewState.value is ScannerViewModel.ScannerState.SelectCategory) {
            (viewState.value as ScannerViewModel.ScannerState.SelectCategory).categories
        } else {
            emptyList()
        }
    }

    // This container is handed back to setCategory; it is null only outside SelectCategory.
    val scanContainer = remember(viewState.value) {
        if (viewState.value is ScannerViewModel.ScannerState.SelectCategory) {
            (viewState.value as ScannerViewModel.ScannerState.SelectCategory).container
        } else {
            null
        }
    }

    // The empty label is never shown, because it is read only inside the SaveSucceed branch.
    val categoryAssigned = remember(viewState.value) {
        if (viewState.value is ScannerViewModel.ScannerState.SaveSucceed) {
            (viewState.value as ScannerViewModel.ScannerState.SaveSucceed).categoryLabel
        } else {
            ""
        }
    }

    val showAddPageInfoDialog = remember { mutableStateOf(false) }
    // For example, a saved container with 3 pages gives 3 here, which sends the continue action at
    // 178 to the multi-page info dialog.
    val pageCount = remember(viewState.value) {
        if (viewState.value is ScannerViewModel.ScannerState.SaveSucceed) {
            (viewState.value as ScannerViewModel.ScannerState.SaveSucceed).container.pages.size
        } else {
            0
        }
    }

    // The scanner client is built once per composition: it allows gallery import, takes at most 20
    // pages and returns JPEG results in full scanner mode.
    val scanner = remember {
        val options = GmsDocumentScannerOptions.Builder()
            .setGalleryImportAllowed(true)
            .setPageLimit(20)
            .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
            .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
            .build()
        GmsDocumentScanning.getClient(options)
    }

    // On RESULT_OK the page URIs go to saveScan in scanner order; if the result intent or its
    // pages are null, nothing is called and the state stays Scanning. Any other result code leaves
    // the flow for the receipts list.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            GmsDocumentScanningResult.fromActivityResultIntent(result.data)?.let { scanningResult ->
                scanningResult.pages?.let { pages ->
                    scannerViewModel.saveScan(
                        uris = pages.map { page -> page.imageUri }
                    )
                }
            }
        } else {
            onNavigateToReceipts()
        }
    }

    // The flag starts true only for LoadSucceed and is re-created when the state changes; because
    // it is saveable, a recreated screen gets back the false written at 143 instead of scanning
    // again.
    val showCamera = rememberSaveable(viewState.value, key = "showCamera") {
        mutableStateOf(
            when (viewState.value) {
                is ScannerViewModel.ScannerState.LoadSucceed -> true
                else -> false
            }
        )
    }

    if (showCamera.value) {
        // This is cleared before the asynchronous intent request, so that later recompositions
        // while the state is still LoadSucceed do not start another scan.
        showCamera.value = false
        scanner.getStartScanIntent(activity)
            .addOnSuccessListener { intentSender ->
                launcher.launch(IntentSenderRequest.Builder(intentSender).build())
                // Moving to Scanning after launch replaces LoadSucceed, so the camera flag is not
                // armed again for this round.
                scannerViewModel.setScannerState(ScannerViewModel.ScannerState.Scanning)
            }
            .addOnFailureListener {
                // If the intent cannot be obtained, the start-scan error dialog is shown, and its
                // OK button leaves the screen.
                showStartScanError.value = true
            }.addOnCanceledListener {
                // A cancelled intent request leaves the screen without a dialog.
                navController.popBackStack()
            }
    }

    // This is the state set at 181 and 225 once the user moves past a successful save.
    if (viewState.value is ScannerViewModel.ScannerState.Loading) {
        LoadingScreen()
    }

    if (viewState.value is ScannerViewModel.ScannerState.SelectCategory) {
        // If the category list is empty, no dialog is drawn and the screen shows nothing for this
        // state.
        if (categories.isNotEmpty()) {
            CategorySelectDialog(
                categories = categories,
                onCategorySelected = { category ->
                    if (scanContainer != null) {
                        scannerViewModel.setCategory(scanContainer, category.id)
                    } else {
                        // The container comes from the same state as the categories, so this
                        // branch only logs and backs out.
                        Timber.tag("ScannerScreen").w("onCategorySelected: ScanContainer is null")
                        navController.popBackStack()
                    }
                }
            )
        }
    }

    if (viewState.value is ScannerViewModel.ScannerState.SaveSucceed) {
        CategoryAssignedScreen(count = pageCount, categoryLabel = categoryAssigned) {
            // A save of two or more pages shows the info dialog first, and its OK at 225 sets
            // Loading; a single page goes straight to Loading.
            if (pageCount >= 2) {
                showAddPageInfoDialog.value = true
            } else {
                scannerViewModel.setScannerState(ScannerViewModel.ScannerState.Loading)
            }
        }
    }

    // The OK button of every error dialog pops the back stack, ending the scan flow.
    MessageDialog(
        showLoadError,
        messageType = MessageType.Error,
        message = loadError?.message ?: "",
        positiveButton = DialogButton.OK {
            navController.popBackStack()
        }
    )
    MessageDialog(
        showSaveFileError,
        messageType = MessageType.Error,
        message = stringResource(R.string.error_scanner_saveFile),
        positiveButton = DialogButton.OK {
            navController.popBackStack()
        }
    )
    MessageDialog(
        showSaveReceiptError,
        messageType = MessageType.Error,
        message = stringResource(R.string.error_scanner_saveReceipt),
        positiveButton = DialogButton.OK {
            navController.popBackStack()
        }
    )
    MessageDialog(
        showStartScanError,
        messageType = MessageType.Error,
        message = stringResource(R.string.error_scanner_startScanner),
        positiveButton = DialogButton.OK {
            navController.popBackStack()
        }
    )
    // The dialog is given the settings data store and a do-not-show-again label, and its OK
    // continues the same way as the single-page path.
    OneTimeMessageDialog(
        showAddPageInfoDialog,
        MessageType.Info,
        stringResource(R.string.info_scanner_multiPage_title),
        stringResource(R.string.info_scanner_multiPage_message),
        stringResource(R.string.dialogue_info_doNotShowAgain),
        DialogButton.OK {
            scannerViewModel.setScannerState(ScannerViewModel.ScannerState.Loading)
        },
        dialogDataStore = settingsViewModel.addPageOneTimeDialogDataStore
    )
}
