/*
 * Builds the outbox screen and its send button in Compose. ReceiptOutboxScreen collects the
 * OutboxViewModel state and the selected receipt ids, lays out an offline row above a receipt list
 * that Content hands to ReceiptsContent, and shows a rename or category dialog driven by two
 * flags. Content supplies the selection toolbar, whose buttons act on the receipts with selected
 * ids. ReceiptOutboxFab reads the same view model to send either the selection or all receipts.
 * Each change applied by a dialog, the delete button or the send button ends with
 * removeReceiptSelections, which clears the shared selection.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calvelio.oneclick.common.authentication.view.compose.LocalUserSessionProvider
import com.calvelio.oneclick.common.ui.compose.NoInternetConnectionRow
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.diagnostics.EventProperties
import com.calvelio.oneclick.libraries.diagnostics.TimberUtil
import com.calvelio.oneclick.libraries.ui.compose.FloatingActionButtonDefaults
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.common.ui.compose.CategorySelectDialog
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.CategoryFlags
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.MainViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptsViewModel

/**
 * Recomposes whenever the view model's state or selection flow emits, since both are collected
 * with lifecycle awareness.
 */
@Composable
fun ReceiptOutboxScreen(
    scaffoldState: ScaffoldState,
    viewModel: OutboxViewModel,
    viewModelPreview: ReceiptPreviewViewModel,
    viewModelMain: MainViewModel,
    onShowUserDialog: () -> Unit,
) {
    val session = LocalUserSessionProvider.current
    val state by viewModel.state.collectAsStateWithLifecycle()
    val selectedReceipts by viewModel.selectedReceipts.collectAsStateWithLifecycle()
    // Plain remember, not rememberSaveable, so this holder starts as null again after the activity
    // is recreated; it is handed to Content as openReceiptAfterDownload.
    val renameReceipt = remember {
        mutableStateOf<Receipt?>(null)
    }

    // Keyed on the selection, so any change to the selected ids creates a fresh false flag.
    // Clearing a non-empty selection after an action therefore also hides the dialog.
    val showChangeCategoryDialog = rememberSaveable(selectedReceipts) {
        mutableStateOf(false)
    }
    val showChangeNameDialog = rememberSaveable(selectedReceipts) {
        mutableStateOf(false)
    }

    TransparentSystemBars()

    // Pads only the horizontal and start navigation-bar insets plus the status bar, leaving the
    // bottom inset to the list content.
    val outboxModifier = Modifier
        .padding(
            WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Start)
                .asPaddingValues(),
        )
        .statusBarsPadding()
        .fillMaxSize()

    Column(
        modifier = outboxModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NoInternetConnectionRow()
        Content(
            userSession = session,
            viewModelPreview = viewModelPreview,
            viewModelReceipt = viewModel,
            groupedReceipts = state.groupedReceipts,
            receipts = state.receipts,
            categoriesSorted = state.categoriesSorted,
            receiptsViewQuery = state.receiptsViewQuery,
            openReceiptAfterDownload = renameReceipt,
            onShowUserDialog = onShowUserDialog,
            onChangeCategoryClick = { showChangeCategoryDialog.value = true },
            onChangeNameClick = { showChangeNameDialog.value = true },
        )
    }
    // Rename receipt name dialog
    if (showChangeNameDialog.value) {
        // Renames only the first receipt in list order whose id is selected; if no receipt
        // matches, nothing is drawn even though the flag stays true.
        state.receipts.firstOrNull { selectedReceipts.contains(it.id) }?.let { receipt ->
            RenameReceiptDialog(
                receipt = receipt,
                showDialog = showChangeNameDialog,
            ) { r, n ->
                viewModel.changeName(r, n)
                // Clearing the selection changes the key of showChangeNameDialog, which resets it
                // to false and closes the dialog.
                viewModel.removeReceiptSelections()
            }
        }
    }
    // change category dialog
    if (showChangeCategoryDialog.value) {
        // Recomputed from the view model selection on each recomposition rather than taken from
        // the toolbar click.
        val selected =
            state.receipts.filter { selectedReceipts.contains(it.id) }
        // Categories flagged Disabled are never offered as targets, although receipts may still
        // carry them.
        val finalCategories =
            state.categoriesSorted.filter { it.flags != CategoryFlags.Disabled }
        // With no matching receipts the dialog is skipped, so there is never a category change on
        // an empty list.
        if (selected.isNotEmpty()) {
            CategorySelectDialog(
                categories = finalCategories,
                onCategorySelected = { category ->
                    viewModel.changeCategory(selected, category.id)
                    showChangeCategoryDialog.value = false
                    viewModel.removeReceiptSelections()
                },
                onCancel = {
                    showChangeCategoryDialog.value = false
                },
            )
        }
    }
}

@Composable
private fun Content(
    modifier: Modifier = Modifier,
    userSession: UserSession,
    viewModelPreview: ReceiptPreviewViewModel,
    viewModelReceipt: OutboxViewModel,
    groupedReceipts: Map<ReceiptListHeaderData, List<Receipt>>,
    receipts: List<Receipt>,
    categoriesSorted: List<Category>,
    receiptsViewQuery: ReceiptsViewQuery,
    openReceiptAfterDownload: MutableState<Receipt?>,
    onShowUserDialog: () -> Unit,
    onChangeCategoryClick: (List<Receipt>) -> Unit,
    onChangeNameClick: (Receipt) -> Unit,
) {
    // Starts at 56.dp and is passed to ReceiptsContent as a mutable holder that survives
    // recomposition.
    val bottomBarHeight = remember { mutableStateOf(56.dp) }
    // Reuses the shared receipts list with the outbox title; the filter row is hidden and query
    // changes are ignored by the empty lambda.
    ReceiptsContent(
        modifier,
        userSession,
        viewModelPreview,
        viewModelReceipt,
        screenTitleId = R.string.outbox_screenTitle,
        groupedReceipts,
        categoriesSorted,
        receiptsViewQuery,
        showFilterRow = false,
        openReceiptAfterDownload,
        onShowUserDialog,
        bottomBarHeight,
        onReceiptsViewQueryChange = { },
        contentEmpty = ComposableSingletonsReceiptOutboxScreenKt.lambda_1,
        selectActions = { selectedIds ->
            AnimatedVisibility(visible = selectedIds.size == 1) {
                // Change Name
                IconButton(
                    onClick = {
                        onChangeNameClick.invoke(receipts.first { selectedIds[0] == it.id })
                    },
                ) {
                    // The edit button is visible only while exactly one id is selected, which is
                    // why its click reads selectedIds[0]; first throws if that id is not in
                    // receipts.
                    Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                }
            }

            // Change Category
            IconButton(
                onClick = {
                    val filteredReceipts = receipts.filter { selectedIds.contains(it.id) }
                    onChangeCategoryClick.invoke(filteredReceipts)
                },
            ) {
                // The category button always shows while selecting; the dialog it opens builds its
                // own receipt list from the selected ids.
                Icon(imageVector = Icons.Filled.Info, contentDescription = null)
            }
            // Delete
            IconButton(
                onClick = {
                    val list = receipts.filter { selectedIds.contains(it.id) }
                    viewModelReceipt.deleteReceipts(list)
                    viewModelReceipt.removeReceiptSelections()
                    val props = EventProperties().add("count", list.size)
                    TimberUtil.event("ReceiptOutboxScreen", "Receipts_Delete", props)
                },
            ) {
                // Delete acts immediately without a dialog: it deletes the matched receipts,
                // clears the selection and logs a Receipts_Delete event whose count is the number
                // matched, for example 2 when two of three selected ids exist in receipts.
                Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
            }
        },
    )
}

/**
 * Collects the same state and selection flows as the screen, so both stay in step while sharing
 * one view model.
 */
@Composable
fun ReceiptOutboxFab(viewModel: OutboxViewModel) {
    val updatedState = viewModel.state.collectAsStateWithLifecycle()
    val state = updatedState.value
    val updatedSelectedReceipts = viewModel.selectedReceipts.collectAsStateWithLifecycle()
    val selectedReceipts = updatedSelectedReceipts.value
    // Keyed on the selection so the send label switches between selection and full send as soon as
    // the ids change.
    val anySelectionMade by remember(selectedReceipts) { mutableStateOf(selectedReceipts.any()) }
    val groupedReceipts = state.groupedReceipts
    // Nothing is drawn until the list has loaded successfully.
    if (state.state == ReceiptsViewModel.ViewState.Succeed) {
        val updatedSendButtonState = viewModel.sendButtonState.collectAsStateWithLifecycle()
        // If at least one selected id matches a receipt, only the matches are sent; otherwise
        // every receipt is. For example, selection {x} where x is not in receipts sends the whole
        // list. Keys are the selection and grouped map, so a new receipts list without a new
        // grouped map keeps the old value.
        val receipts = remember(selectedReceipts, groupedReceipts) {
            mutableStateOf(
                if (selectedReceipts.isNotEmpty() && state.receipts.any { s -> selectedReceipts.contains(s.id) }) {
                    state.receipts.filter { selectedReceipts.contains(it.id) }
                } else {
                    state.receipts
                },
            )
        }
        // Offline and Syncing both disable the button, as does an empty outbox.
        val enabled = updatedSendButtonState.value == OutboxViewModel.SendButtonState.Enabled &&
            receipts.value.isNotEmpty()
        val colors = FloatingActionButtonDefaults.buttonColors()
        val backgroundColor = colors.backgroundColor(enabled).value
        val contentColor = colors.contentColor(enabled).value
        // Offline keeps the send icon and only differs by being disabled; Syncing swaps in the
        // sync icon.
        val imageVector: Int = when (updatedSendButtonState.value) {
            OutboxViewModel.SendButtonState.Enabled,
            OutboxViewModel.SendButtonState.Offline,
            ->
                R.drawable.ic_send

            OutboxViewModel.SendButtonState.Syncing -> R.drawable.ic_baseline_sync
        }
        // The selection label depends only on the selection being non-empty, even when none of the
        // ids match and all receipts would be sent.
        val text: Int = when (updatedSendButtonState.value) {
            OutboxViewModel.SendButtonState.Enabled,
            OutboxViewModel.SendButtonState.Offline,
            ->
                if (anySelectionMade) {
                    R.string.outbox_action_sendSelection
                } else {
                    R.string.outbox_action_send
                }

            OutboxViewModel.SendButtonState.Syncing -> R.string.outbox_action_send_inSync
        }
        // A disabled button dims its text and icon with the disabled content alpha instead of the
        // inherited one.
        val contentAlpha = when (enabled) {
            true -> LocalContentAlpha.current
            else -> ContentAlpha.disabled
        }
        // Mirrors the screen's padding with the end-side navigation-bar inset, with a 48.dp height
        // and at least 48.dp width.
        val fabModifier = Modifier
            .padding(
                WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.End)
                    .asPaddingValues(),
            )
            .height(48.dp)
            .widthIn(min = 48.dp)

        // The button stays clickable when disabled; only its colours and alpha change, so the
        // click handler checks enabled itself.
        ExtendedFloatingActionButton(
            text = {
                CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
                    Text(text = stringResource(id = text))
                }
            },
            onClick = {
                // Do something if not disabled
                if (enabled) {
                    // Send receipts
                    viewModel.sendReceipts(receipts.value)
                    // Clearing the selection after sending resets anySelectionMade and the
                    // remembered receipt list to the full outbox.
                    viewModel.removeReceiptSelections()
                }
            },
            modifier = fabModifier,
            icon = {
                CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
                    Icon(painter = painterResource(id = imageVector), contentDescription = null)
                }
            },
            backgroundColor = backgroundColor,
            contentColor = contentColor,
        )
    }
}
