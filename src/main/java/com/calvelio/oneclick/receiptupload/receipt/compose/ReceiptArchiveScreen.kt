/*
 * Builds the receipt archive screen, its floating resend button and the dialogs these open, all
 * fed by ArchiveViewModel flows that are collected with lifecycle awareness. ReceiptArchiveScreen
 * collects the view state and the selection, then hands the grouped receipts, categories and query
 * to Content. Content wraps the shared ReceiptsContent list and adds rename and delete actions for
 * the current selection. ReceiptArchiveFab enables itself only while online and no resend is
 * loading, and opens a category dialog whose choice goes to resend together with the selected
 * receipts. DropDownCategories is a read-only field with a menu that reports null for the
 * no-change entry, or a category id otherwise.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.calvelio.oneclick.common.authentication.view.compose.LocalUserSessionProvider
import com.calvelio.oneclick.common.ui.compose.NoInternetConnectionRow
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.ui.compose.FloatingActionButtonDefaults
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptsViewModel
import androidx.compose.material.ScaffoldState

/**
 * Screen entry point: local state holds only dialog visibility and the receipt to open after
 * download, while the selection, query, names and deletions all go through the view model.
 */
@Composable
fun ReceiptArchiveScreen(
    scaffoldState: ScaffoldState,
    viewModel: ArchiveViewModel,
    viewModelPreview: ReceiptPreviewViewModel,
    viewModelMain: MainViewModel,
    onShowUserDialog: () -> Unit
) {
    val session = LocalUserSessionProvider.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val selectedReceipts by viewModel.selectedReceipts.collectAsStateWithLifecycle()
    // Plain remember, not saveable, so this value is lost when the activity is recreated; it is
    // passed down to ReceiptsContent as openReceiptAfterDownload.
    val openReceiptAfterDownload = remember { mutableStateOf<Receipt?>(null) }
    // Keyed on the selection, so any change to selectedReceipts creates a fresh false flag; for
    // example, clearing the selection after a rename also closes the rename dialog.
    val showChangeNameDialog = rememberSaveable(selectedReceipts) { mutableStateOf(false) }
    // Only the horizontal Start side of the navigation bar insets is applied here, while the FAB
    // applies the End side on its own.
    val padding = WindowInsets.navigationBars
        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Start).asPaddingValues()
    TransparentSystemBars()
    Column(modifier = Modifier
        .padding(padding)
        .statusBarsPadding()
        .fillMaxSize()) {
        NoInternetConnectionRow()
        Content(
            session = session,
            model = viewModelPreview,
            viewModelReceipt = viewModel,
            map = state.groupedReceipts,
            receipts = state.receipts,
            categories = state.categoriesSorted,
            query = state.receiptsViewQuery,
            state = openReceiptAfterDownload,
            onShowUserDialog = onShowUserDialog,
            onReceiptsViewQueryChange = { query ->
                viewModel.query = query
            },
            onChangeNameClick = remember(showChangeNameDialog) {
                { showChangeNameDialog.value = true }
            }
        )
    }
    // The flag can stay true with nothing shown when the selected receipt is no longer in
    // state.receipts; it resets once the selection changes.
    if (showChangeNameDialog.value) {
        // find returns the first receipt, in list order, whose id is selected; the rename action
        // is offered only for a single selection, so normally exactly one receipt matches.
        val selectedReceipt = state.receipts.find { selectedReceipts.contains(it.id) }
        if (selectedReceipt != null) {
            RenameReceiptDialog(selectedReceipt, showChangeNameDialog) { receipt, name ->
                viewModel.changeName(receipt, name)
                // Clearing the selection after the rename also changes the key on
                // showChangeNameDialog, which hides this dialog.
                viewModel.removeReceiptSelections()
            }
        }
    }
}

/**
 * Adapts the screen state to ReceiptsContent, using the archive title and the filter row, and
 * supplies the actions shown while receipts are selected.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    session: UserSession,
    model: ReceiptPreviewViewModel,
    viewModelReceipt: ArchiveViewModel,
    map: Map<ReceiptListHeaderData, List<Receipt>>,
    receipts: List<Receipt>,
    categories: List<Category>,
    query: ReceiptsViewQuery,
    state: MutableState<Receipt?>,
    onShowUserDialog: () -> Unit,
    onReceiptsViewQueryChange: (ReceiptsViewQuery) -> Unit,
    onChangeNameClick: (Receipt) -> Unit
) {
    val selectedReceipts by viewModelReceipt.selectedReceipts.collectAsStateWithLifecycle()
    // The padding is 56.dp while at least one receipt is selected and 0.dp otherwise; the state is
    // rebuilt on every selection change and passed to ReceiptsContent as bottomPadding.
    val bottomPadding = remember(selectedReceipts) { mutableStateOf(if (selectedReceipts.isNotEmpty()) 56.dp else 0.dp) }
    // The delete action keeps only the receipts whose ids are selected, deletes them, clears the
    // selection and logs the count of receipts it found; for example, three selected ids with one
    // already gone from the list log 2.
    ReceiptsContent(
        modifier = modifier,
        userSession = session,
        viewModelPreview = model,
        viewModelReceipt = viewModelReceipt,
        screenTitleId = R.string.archive_screenTitle,
        groupedReceipts = map,
        categoriesSorted = categories,
        receiptsViewQuery = query,
        showFilterRow = true,
        openReceiptAfterDownload = state,
        onShowUserDialog = onShowUserDialog,
        bottomPadding = bottomPadding,
        onReceiptsViewQueryChange = onReceiptsViewQueryChange,
        contentEmpty = ComposableSingletonsReceiptArchiveScreenKt.lambda_1,
        selectActions = { selection ->
            AnimatedVisibility(selection.size == 1) {
                // Shown with an animation only when exactly one receipt is selected, because
                // renaming applies to a single receipt.
                ContentOnSelection(
                    receipts = receipts,
                    selection = selection,
                    onChangeNameClick = onChangeNameClick
                )
            }
            IconButton(
                onClick = {
                    val r = receipts.filter { selection.contains(it.id) }
                    viewModelReceipt.deleteReceipts(r)
                    viewModelReceipt.removeReceiptSelections()
                    val timberEventProps = EventProperties().add("count", r.size)
                    TimberUtil.event("ReceiptArchiveScreen", "Archived_Delete", timberEventProps)
                },
                content = ComposableSingletonsReceiptArchiveScreenKt.lambda_3,
            )
        }
    )
}

/**
 * Resend button for the archive: it shows a sync icon while a resend is loading, looks disabled
 * when offline or loading, and opens the category dialog on click.
 */
@Composable
fun ReceiptArchiveFab(
    viewModel: ArchiveViewModel
) {
    val selectedReceipts by viewModel.selectedReceipts.collectAsStateWithLifecycle()
    // Starts as true, so the button is enabled before the connection flow first emits.
    val connection by viewModel.connectionFlow.collectAsStateWithLifecycle(true)
    val showResendDialog = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered on the flow and the owner, so the lifecycle-bound flow is built once rather than
    // on every recomposition; upstream values are only collected while the owner is at least
    // STARTED.
    val observedResendFlow = remember(viewModel.resendFlow, lifecycleOwner) {
        viewModel.resendFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
    }
    // Starts as null, which is neither Success, Error nor Loading, so the button starts with the
    // send icon and no effect fires.
    val resendActionResource by observedResendFlow.collectAsStateWithLifecycle(initialValue = null)
    // This check runs once for each new resend result; on Success it deselects the receipts
    // that were selected.
    val context = LocalContext.current
    // Keyed on the resource value, so a new result that equals the previous one does not run the
    // check again; an Error shows a short toast instead.
    LaunchedEffect(resendActionResource) {
        if (resendActionResource is Resource.Success) {
            // Uses the selection captured in this composition, which holds the receipts that were
            // just resent.
            viewModel.setReceiptSelections(selectedReceipts, false)
        } else if (resendActionResource is Resource.Error) {
            Toast.makeText(context, R.string.error_archive_action_resend_message, Toast.LENGTH_SHORT).show()
        }
    }

    val padding = WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.End).asPaddingValues()
    val mod = Modifier
        .padding(padding)
        .height(48.dp)
        .widthIn(min = 48.dp)
    // For example, online with a Loading result gives false, and offline with a Success result
    // also gives false; only online and not loading gives true.
    val canSendAction = connection && resendActionResource !is Resource.Loading
    val colors = FloatingActionButtonDefaults.buttonColors()
    // The colours come from the same enabled flag, so a blocked button also looks disabled while
    // staying clickable.
    val backgroundColor = colors.backgroundColor(canSendAction).value
    val contentColor = colors.contentColor(canSendAction).value
    val imageRes = if (resendActionResource is Resource.Loading) R.drawable.ic_baseline_sync else R.drawable.ic_send
    val labelText = stringResource(R.string.archive_action_resend_title)
    val contentAlpha = if (canSendAction) LocalContentAlpha.current else ContentAlpha.disabled
    ExtendedFloatingActionButton(
        text = {
            CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
                FabTextContent(labelText = labelText)
            }
        },
        onClick = remember(canSendAction) {
            {
                // The check sits inside the handler, so taps while the button is blocked do
                // nothing; remember keyed on canSendAction swaps in a new handler when the flag
                // changes.
                if (canSendAction)
                    showResendDialog.value = true
            }
        },
        modifier = mod,
        icon = {
            CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
                Icon(painterResource(imageRes), contentDescription = null)
            }
        },
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )
    // Always composed, but it draws something only while showResendDialog is true; choosing a
    // category resends the current selection and then closes the dialog.
    ResendReceiptDialog(
        model = viewModel,
        state = showResendDialog,
        onResendForCategory = { category ->
            viewModel.resend(selectedReceipts, category)
            showResendDialog.value = false
        },
        onDiscard = {
            showResendDialog.value = false
        }
    )
}

/**
 * Gates the resend dialog on both the flag and the view state: if the state is not Succeed,
 * nothing shows but the flag stays true, so the dialog appears once loading succeeds.
 */
@Composable
private fun ResendReceiptDialog(
    model: ArchiveViewModel,
    state: MutableState<Boolean>,
    onResendForCategory: (String?) -> Unit,
    onDiscard: () -> Unit
) {
    val modelState by model.state.collectAsStateWithLifecycle()
    if (state.value) {
        if (modelState.state == ReceiptsViewModel.ViewState.Succeed) {
            ResendDialog(modelState.categoriesSorted, onResendForCategory, onDiscard)
        }
    }
}

/**
 * Wraps the resend content in a dialog surface; dismissing it from outside calls onCancel, just as
 * the cancel action does.
 */
@Composable
private fun ResendDialog(
    categories: List<Category>,
    onResendForCategory: (String?) -> Unit,
    onCancel : () -> Unit
) {
    // Starts as null whenever the dialog enters composition, so each opening begins with no
    // category chosen.
    val selectedCategory = remember { mutableStateOf<String?>(null) }
    Dialog(onDismissRequest = { onCancel() }) {
        Surface(
            shape = MaterialTheme.shapes.medium
        ) {
            ResendDialogContent(categories, selectedCategory, onCancel, onResendForCategory)
        }
    }
}



/**
 * Read-only drop-down that lists a no-change entry followed by every category, and reports null or
 * the chosen category id through onCategorySelected.
 */
@Composable
internal fun DropDownCategories(
    modifier: Modifier,
    categories: List<Category>,
    onCategorySelected: (String?) -> Unit
) {
    val noChange = stringResource(R.string.resendDialogue_selectCategory_noChange)
    val expandedDropdownMenu = remember { mutableStateOf(false) }
    // Index -1 stands for the no-change entry; any other value indexes into categories.
    val selectedItemIndex = remember { mutableStateOf(-1) }
    // Recomputed only when the index changes; for example, index 2 shows categories[2].label, and
    // -1 shows the no-change text.
    val selectedItemName = remember(selectedItemIndex.value) { mutableStateOf(
        if (selectedItemIndex.value >= 0) categories[selectedItemIndex.value].label else noChange
    ) }
    // Holds the measured width of the text field in pixels, updated by onSizeChanged, so the menu
    // can match it.
    val textFieldWidth = remember { mutableStateOf(0) }
    val (focusRequester) = FocusRequester.createRefs()
    val icon = if (expandedDropdownMenu.value) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown
    Box(modifier
        .wrapContentSize(Alignment.TopStart)) {
        Box {
            OutlinedTextField(
                value = selectedItemName.value,
                onValueChange = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { textFieldWidth.value = it.width }
                    .focusRequester(focusRequester),
                readOnly = true,
                label = { },
                trailingIcon = { Icon(icon, null) }
            )
            // The read-only text field does not pass clicks on to its parent,
            // so a clickable box is layered on top of it to open the menu.
            if (!expandedDropdownMenu.value) {
                // Only present while the menu is closed; it covers the field except for its top
                // 10.dp, so a tap on it always opens the menu.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(top = 10.dp)
                        .clickable {
                            expandedDropdownMenu.value = !expandedDropdownMenu.value
                            // Moves focus to the field so that it shows its focused outline while
                            // the menu is open.
                            focusRequester.requestFocus()
                        }
                )
            }
        }

        DropdownMenu(
            expanded = expandedDropdownMenu.value,
            onDismissRequest = { expandedDropdownMenu.value = false },
            modifier = Modifier
                .wrapContentWidth()
                .width(with(LocalDensity.current) { textFieldWidth.value.toDp() })
        ) {
            // Resets the index to -1 and reports null, which resend treats as the chosen category
            // value.
            DropdownMenuItem(onClick = {
                selectedItemIndex.value = -1
                onCategorySelected(null)
                expandedDropdownMenu.value = false
            }) {
                NoChangeItemContent(noChange)
            }
            // Items follow the list order, and each one records its index before reporting the
            // category id.
            categories.forEachIndexed { index, category ->
                DropdownMenuItem(onClick = {
                    selectedItemIndex.value = index
                    expandedDropdownMenu.value = false
                    onCategorySelected(category.id)
                }) {
                    CategoryItemContent(category)
                }
            }
        }
    }
}

/**
 * Builds the single-selection content item and runs it with this AnimatedVisibilityScope as its
 * receiver.
 */
@Composable
private fun AnimatedVisibilityScope.ContentOnSelection(
    receipts: List<Receipt>,
    selection: List<String>,
    onChangeNameClick: (Receipt) -> Unit
) {
    ReceiptArchiveScreenContentItem(receipts, onChangeNameClick, selection).invoke(this)
}

/**
 * Runs the label composable built for the given text.
 */
@Composable
private fun FabTextContent(labelText: String) {
    ReceiptArchiveFabLabel(labelText).invoke()
}

/**
 * Runs the no-change row content within the menu item's RowScope.
 */
@Composable
private fun RowScope.NoChangeItemContent(noChangeItemText: String) {
    ReceiptArchiveScreenNoChangeItem(noChangeItemText).invoke(this)
}

/**
 * Runs the category row content within the menu item's RowScope.
 */
@Composable
private fun RowScope.CategoryItemContent(category: Category) {
    ReceiptArchiveScreenCategoryItem(category).invoke(this)
}

/**
 * Composes [Content] again with the given arguments; a composable lambda runs as a (Composer, Int) function.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
internal fun restartReceiptArchiveScreen(
    modifier: Modifier,
    session: UserSession,
    previewViewModel: ReceiptPreviewViewModel,
    archiveViewModel: ArchiveViewModel,
    map: Map<*, *>,
    list: List<*>,
    secondList: List<*>,
    query: ReceiptsViewQuery,
    state: MutableState<*>,
    action: Function0<*>,
    firstHandler: Function1<*, *>,
    secondHandler: Function1<*, *>,
    changed: Int,
    changed1: Int,
    defaults: Int,
    composer: Composer,
    flags: Int
) {
    // Each erased argument is cast back to the type Content declares; the generic casts are
    // unchecked, so a wrong element type fails only when an element is used, and the lambda is
    // then called directly with the given composer and flags.
    val content: @Composable () -> Unit = {
        Content(
            modifier, session, previewViewModel, archiveViewModel,
            map as Map<ReceiptListHeaderData, List<Receipt>>, list as List<Receipt>, secondList as List<Category>,
            query, state as MutableState<Receipt?>, action as () -> Unit,
            firstHandler as (ReceiptsViewQuery) -> Unit, secondHandler as (Receipt) -> Unit
        )
    }
    (content as (Composer, Int) -> Unit)(composer, flags)
}
