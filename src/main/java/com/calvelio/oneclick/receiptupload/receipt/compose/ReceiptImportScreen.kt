/*
 * Builds the receipt import screen: a header with the user avatar button, then either a loading
 * indicator or an empty-state image, instructions and two buttons that open a document picker or
 * the photo picker. Picked documents are size-checked with checkImportFileSize; if every one
 * passes, the list goes to the view model through setImportFiles, otherwise an error dialog flag
 * is raised and the import files are reset. The screen watches importState from
 * ImportReceiptViewModel. When it holds files but no imported receipts, CreateReceiptDialog opens
 * so the user can pick a category, which calls importFiles. Once importedReceipts is non-empty,
 * the caller's onImportComplete runs and the import files are reset.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.calvelio.oneclick.common.authentication.view.compose.LocalUserSessionProvider
import com.calvelio.oneclick.common.authentication.view.compose.fetchUserWithData
import com.calvelio.oneclick.common.authentication.view.compose.avatar.TopAppBarUserAndOrganizationAvatarButton
import com.calvelio.oneclick.common.ui.compose.NoInternetConnectionRow
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.io.getFileInfo
import com.calvelio.oneclick.libraries.ui.compose.LoadingIndicator
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.libraries.ui.theme.header1
import com.calvelio.oneclick.libraries.ui.theme.title1
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.common.ui.receipt.ReceiptConstants
import com.calvelio.oneclick.receiptupload.common.ui.receipt.compose.CreateReceiptDialog
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel
import kotlinx.coroutines.launch

/**
 * Top-level screen that collects importState and derives two remembered values from it: the
 * create-dialog flag and the imported receipt list. Each is keyed, so it is rebuilt only when its
 * key changes. A dialog the user has closed therefore stays closed until filesForImport changes
 * again.
 */
@Composable
fun ReceiptImportScreen(
    scaffoldState: ScaffoldState,
    navController: NavController,
    viewModel: ImportReceiptViewModel,
    viewModelMain: MainViewModel,
    onImportComplete: () -> Unit = {},
    onShowUserDialog: () -> Unit,
) {
    val session = LocalUserSessionProvider.current
    val importState by viewModel.importState.collectAsStateWithLifecycle()
    // Keyed on filesForImport, so the flag is recomputed only when a different file list arrives.
    // For example, picking two documents gives a non-null list with no imported receipts, so the
    // flag starts as true. The dialog callbacks then set it to false without changing the key,
    // which keeps the dialog closed on later recompositions.
    val showCreateDialog = remember(importState.filesForImport) {
        val create = importState.filesForImport != null && importState.importedReceipts == null
        mutableStateOf(create)
    }

    // Notify the caller once receipts have been imported
    val importedReceiptIds = importState.importedReceipts?.map { it.id }
    // Keyed on the list of ids rather than on the receipt objects, so the remembered value is
    // replaced only when the imported ids change. A null receipt list gives a null key.
    val uploadResult = remember(importedReceiptIds) {
        mutableStateOf(importState.importedReceipts)
    }

    // Coroutine scope tied to this composition. The onError lambda handed to Content uses it to
    // run showErrorSnackbar, because the callback itself cannot suspend.
    val scope = rememberCoroutineScope()

    TransparentSystemBars()
    // Applies horizontal navigation-bar insets and status-bar padding, so the content clears the
    // system bars that TransparentSystemBars makes transparent.
    Column(
        modifier = Modifier
            .padding(
                WindowInsets
                    .navigationBars
                    .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Start)
                    .asPaddingValues(),
            )
            .statusBarsPadding()
            .fillMaxSize(),
    ) {
        NoInternetConnectionRow()
        Content(
            navController,
            viewModel,
            viewModelMain,
            session,
            onShowUserDialog,
            onError = { errorId -> scope.launch { showErrorSnackbar(scaffoldState, errorId) } },
        )
    }

    // Gets the same MutableState it reads to decide whether it is visible. Both callbacks clear
    // the flag themselves after calling the view model, so the dialog closes even while
    // filesForImport keeps its key.
    CreateReceiptDialog(
        importState.categoriesSorted,
        showCreateDialog,
        fileUris = importState.filesForImport,
        onCreateForCategory = { files, category ->
            viewModel.importFiles(files, category.id)
            showCreateDialog.value = false
        },
        onDiscard = {
            viewModel.resetImportFiles()
            showCreateDialog.value = false
        },
    )

    val imported = uploadResult.value
    // Runs on every composition of this screen. A null or empty list skips the block; a list with
    // one or more receipts calls onImportComplete and then resetImportFiles.
    if (!imported.isNullOrEmpty()) {
        onImportComplete()
        viewModel.resetImportFiles()
    }
}

/**
 * Holds the two picker launchers and the file-size error dialog. selectedFilesCount and
 * showInvalidFileSizeDialog are remembered here so they survive recomposition. The dialog flag is
 * set by the document picker result and cleared by the dialog's OK button.
 */
@Composable
private fun Content(
    navController: NavController,
    viewModel: ImportReceiptViewModel,
    viewModelMain: MainViewModel,
    session: UserSession,
    onShowUserDialog: () -> Unit,
    onError: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val selectedFilesCount = remember { mutableStateOf(0) }
    val showInvalidFileSizeDialog = remember { mutableStateOf(false) }
    Column {
        ScreenHeader(
            caption = stringResource(R.string.import_screenTitle),
            session = session,
            onShowUserDialog = onShowUserDialog,
        )

        val userResource by viewModelMain.userStateFlow.collectAsStateWithLifecycle()

        // The loading indicator replaces the body only while the user is loading and no cached
        // user is present. A Loading resource that already carries data, or any other state, shows
        // the buttons.
        if (userResource is Resource.Loading && userResource.data == null) {
            LoadingIndicator(
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            val user = userResource.data
            // When this is false, the image button's click does nothing; the value is also passed
            // to the file button's action.
            val userLoaded = userResource.data != null
            // Build list of allowed MIME types for file selection
            val allowedMimeTypes = user?.allowedMimeTypes ?: emptyList()
            // Holds the MIME types handed to the document picker. When the user has no allowed
            // types, or no user is loaded, the single wildcard entry lets the picker offer any
            // file type.
            val mimeTypesArray =
                ArrayList<String>().apply {
                    addAll(allowedMimeTypes)
                    val isPdfAllowed = user?.isPdfAllowed ?: false
                    if (allowedMimeTypes.isNotEmpty()) {
                        addAll(allowedMimeTypes)
                    } else {
                        add("*/*")
                    }
                }

            // The photo picker returns one Uri, or null when the user cancels. The result is
            // handled in a coroutine by LauncherImageAction, which gets the same state holders
            // that the document path uses.
            val launcherImage =
                rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.PickVisualMedia(),
                    onResult = { uri ->
                        scope.launch {
                            LauncherImageAction(
                                uri,
                                context,
                                viewModel,
                                navController,
                                showInvalidFileSizeDialog,
                                selectedFilesCount,
                            ).invoke()
                        }
                    },
                )
            // Handles the multi-document picker result. An empty list, which is what a cancelled
            // pick returns, resets the import files.
            val launcherFile =
                rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.OpenMultipleDocuments(),
                    onResult = { uris ->
                        if (uris.isNotEmpty()) {
                            selectedFilesCount.value = uris.size
                            // Every picked Uri is checked, and one oversize file rejects the whole
                            // selection. For example, three files with one above
                            // ReceiptConstants.MaxFileSize give an invalidSize list of one, so the
                            // dialog is shown and nothing reaches setImportFiles.
                            val invalidSize = uris.filter { !checkImportFileSize(it, context, ReceiptConstants.MaxFileSize) }
                            if (invalidSize.isEmpty()) {
                                viewModel.setImportFiles(uris)
                            } else {
                                showInvalidFileSizeDialog.value = true
                                viewModel.resetImportFiles()
                            }
                        } else {
                            viewModel.resetImportFiles()
                        }
                    },
                )
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
            ) {
                val (emptyState, instructions, fileButton, imageButton) = createRefs()

                // A packed chain with bias 0.5 groups the four views and centres them vertically
                // as one block. The scroll modifier lets the block scroll when it does not fit.
                createVerticalChain(
                    emptyState,
                    instructions,
                    fileButton,
                    imageButton,
                    chainStyle = ChainStyle.Packed(0.5f),
                )

                // Takes its height from the constraint between the parent top and the
                // instructions. ContentScale.Inside only scales the drawable down, never up.
                Image(
                    painter = painterResource(id = R.drawable.empty_state_documents_search),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(emptyState) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(instructions.top)
                        height = Dimension.fillToConstraints
                    },
                    contentScale = ContentScale.Inside,
                )

                // Width fills the space between the parent edges, so long instruction text wraps
                // and stays centred.
                Text(
                    modifier = Modifier
                        .constrainAs(instructions) {
                            top.linkTo(emptyState.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(fileButton.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(bottom = 32.dp),
                    text = stringResource(R.string.import_instructions),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.title1,
                )

                ExtendedFloatingActionButton(
                    modifier = Modifier
                        .constrainAs(fileButton) {
                            top.linkTo(instructions.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            bottom.linkTo(imageButton.top)
                            width = Dimension.fillToConstraints
                        }
                        .padding(bottom = 24.dp),
                    text = ComposableSingletonsReceiptImportScreenKt.lambda_1,
                    icon = ComposableSingletonsReceiptImportScreenKt.lambda_2,
                    onClick = LaunchFilePickerAction(userLoaded, launcherFile, mimeTypesArray),
                    backgroundColor = MaterialTheme.colors.primary,
                )

                val imageModifier = Modifier
                    .constrainAs(imageButton) {
                        top.linkTo(fileButton.bottom)
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                val missingPermissionMessage =
                    LocalContext.current.getString(R.string.error_scanner_missingPermission_message)
                ExtendedFloatingActionButton(
                    modifier = imageModifier,
                    text = ComposableSingletonsReceiptImportScreenKt.lambda_3,
                    icon = ComposableSingletonsReceiptImportScreenKt.lambda_4,
                    onClick = {
                        if (userLoaded) {
                            // ImageOnly limits the system photo picker to images.
                            launcherImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        }
                    },
                    backgroundColor = MaterialTheme.colors.primary,
                )
            }
        }
    }

    // The OK button clears the flag set by the file picker result, which closes the dialog.
    MessageDialog(
        showInvalidFileSizeDialog,
        messageType = MessageType.Error,
        title = stringResource(R.string.error_import_maxFileSize_title),
        message = stringResource(R.string.error_import_maxFileSize_message, "30 MB"),
        positiveButton = DialogButton.OK { showInvalidFileSizeDialog.value = false },
    )
}

/**
 * The caption gets all the row width left over after the avatar button, because of weight(1f). The
 * avatar button gets both the session and the user data fetched from it.
 */
@Composable
private fun ScreenHeader(
    modifier: Modifier = Modifier,
    caption: String,
    session: UserSession,
    onShowUserDialog: () -> Unit,
) {
    Row(
        modifier =
            modifier
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = caption,
            style = MaterialTheme.typography.header1,
        )
        val userWithData = session.fetchUserWithData()
        TopAppBarUserAndOrganizationAvatarButton(session, userWithData, onClick = { onShowUserDialog() })
    }
}

/**
 * Returns false only when file info can be read and its size is above maxFileSize. If the info
 * cannot be read, the file is accepted. The comparison is inclusive, so a file exactly at the
 * limit passes.
 */
fun checkImportFileSize(
    uri: Uri,
    context: Context,
    maxFileSize: Long,
): Boolean {
    val file = uri.getFileInfo(context)
    return file == null || file.size <= maxFileSize
}
