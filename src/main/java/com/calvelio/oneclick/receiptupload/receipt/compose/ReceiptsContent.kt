/*
 * Shows the receipts screen as a grid of receipt cards grouped under section headers, with the
 * screen header and an optional date and category filter row above them. Selection lives in the
 * ReceiptsViewModel as a list of receipt ids, and select mode is derived from it: the mode is on
 * exactly when that list is non-empty. Long-pressing a card, ticking a section header or pressing
 * the toolbar's close button changes the selection, and both composables read it back. Filter
 * choices are never stored here; each one is reported through onReceiptsViewQueryChange as a new
 * copy of the query.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calvelio.oneclick.common.ui.compose.FilterDate
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.core.runtime.user.UserSession
import com.calvelio.oneclick.libraries.ui.compose.LocalFileProviderAuthority
import com.calvelio.oneclick.libraries.ui.compose.lists.LazyVerticalGrid
import com.calvelio.oneclick.receiptupload.common.ui.compose.FilterCategory
import com.calvelio.oneclick.receiptupload.common.ui.receipt.canOpenReceipt
import com.calvelio.oneclick.receiptupload.common.ui.receipt.downloadReceipt
import com.calvelio.oneclick.receiptupload.common.ui.receipt.openReceipt
import com.calvelio.oneclick.receiptupload.common.ui.receipt.shouldDownloadReceipt
import com.calvelio.oneclick.receiptupload.common.ui.receipt.compose.ReceiptCard
import com.calvelio.oneclick.receiptupload.common.ui.receipt.compose.ReceiptListHeader
import com.calvelio.oneclick.receiptupload.common.ui.receipt.compose.ReceiptSelectButton
import com.calvelio.oneclick.receiptupload.common.ui.receipt.compose.ReceiptSelectToolbar
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptGroupBy
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel
import com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptsViewModel

/**
 * Lays out the grid with its headers and, while any receipt is selected, the selection toolbar.
 * The caller owns the query, the grouped data, the bottom padding and openReceiptAfterDownload.
 */
@Composable
fun ReceiptsContent(
    modifier: Modifier = Modifier,
    userSession: UserSession,
    viewModelPreview: ReceiptPreviewViewModel,
    viewModelReceipt: ReceiptsViewModel,
    screenTitleId: Int,
    groupedReceipts: Map<ReceiptListHeaderData, List<Receipt>>,
    categoriesSorted: List<Category>,
    receiptsViewQuery: ReceiptsViewQuery,
    showFilterRow: Boolean,
    openReceiptAfterDownload: MutableState<Receipt?>,
    onShowUserDialog: () -> Unit = {},
    bottomPadding: MutableState<Dp> = mutableStateOf(0.dp),
    onReceiptsViewQueryChange: (ReceiptsViewQuery) -> Unit,
    contentEmpty: @Composable (paddings: PaddingValues) -> Unit,
    selectActions: @Composable RowScope.(selected: List<String>) -> Unit
) {

    val context = LocalContext.current
    val authority = LocalFileProviderAuthority.current
    val selectedReceipts = viewModelReceipt.selectedReceipts.collectAsStateWithLifecycle()
    // The remember is keyed on the selection list itself, so the flag is rebuilt on every
    // selection change. For example, a long press that selects one id turns select mode on, and
    // clearing the list turns it off.
    val selectMode = remember(selectedReceipts.value) { mutableStateOf(selectedReceipts.value.isNotEmpty()) }
    Box(modifier = modifier, contentAlignment =  Alignment.TopStart ) {
        // Cards are placed in columns at least 166dp wide. Both cards and section headers are
        // keyed by their id, so the grid can keep each entry's remembered state attached to it
        // when the data changes.
        LazyVerticalGrid<ReceiptListHeaderData, Receipt>(
            minSize = 166.dp,
            values = PaddingValues(start = 8.dp, end = 8.dp, bottom = bottomPadding.value), //we can ignore top padding,
            contentMainHeader = {
                Column(Modifier.fillMaxWidth()) {
                    // The avatar click only forwards to onShowUserDialog; this composable keeps no
                    // dialog state of its own.
                    ReceiptScreenHeader(
                        caption = stringResource(screenTitleId),
                        userSession = userSession,
                        onAvatarClick = { onShowUserDialog() }
                    )
                    // When the filter row is hidden, no date or category filter can be changed
                    // from this screen.
                    if(showFilterRow){
                        Row(Modifier.fillMaxWidth()) {
                            // Only the keys of this map are offered as date choices, and they are
                            // also used to check the current date filter.
                            val datePeriods = DateGroup.createUtcDatePeriodMap()
                            // A local copy is used so the filter chips below can render against
                            // the corrected query in the same pass.
                            var query = receiptsViewQuery
                            // Drop a date filter that is no longer among the offered periods
                            if (query.filter.dateGroup != null && !datePeriods.containsKey(query.filter.dateGroup)) {
                                // For example, if the stored dateGroup is not a key of
                                // datePeriods, it is cleared to null here, so FilterDate shows no
                                // selection.
                                query = query.copy(filter = query.filter.copy(dateGroup = null))
                                // The corrected query is reported upward as well, so the caller's
                                // stored query no longer carries the dropped date filter.
                                onReceiptsViewQueryChange(query)
                            }
                            // Each selection builds on the corrected local query, so a date filter
                            // that was just dropped cannot come back through this callback.
                            FilterDate(
                                groupValues = datePeriods.keys.toList(),
                                selected = query.filter.dateGroup?.keyValue,
                                onSelected = { datePeriod ->
                                    onReceiptsViewQueryChange(query.copy(
                                        filter = query.filter.copy(
                                            dateGroup = datePeriod))
                                    )
                                }
                            )
                            // A null category gives a null categoryId, which removes the category
                            // filter; the date filter in the same query is kept.
                            FilterCategory(
                                categories = categoriesSorted,
                                selectedCategoryId = query.filter.categoryId,
                                onCategorySelected = { category ->
                                    onReceiptsViewQueryChange(query.copy(
                                        filter = query.filter.copy(
                                            categoryId = category?.id))
                                    )
                                }
                            )
                        }
                    }
                }
            },
            contentListHeader = { headerData, receiptsInHeader ->
                ReceiptListHeader(
                    headerData,
                    selectedCount = receiptsInHeader.count { receiptId -> selectedReceipts.value.contains(receiptId.id) },
                    selectable = selectMode.value ) { checked ->
                    viewModelReceipt.setReceiptSelections(receiptsInHeader.map { it.id }, checked)
                }
            },
            contentItem = { receipt ->
                ReceiptContent(
                    receipt = receipt,
                    viewModelPreview = viewModelPreview,
                    viewModelReceipt = viewModelReceipt,
                    categoriesSorted = categoriesSorted,
                    receiptsViewQuery = receiptsViewQuery,
                    selectMode= selectMode.value,
                    selected = selectedReceipts.value.contains(receipt.id),
                    openReceiptAfterDownload = openReceiptAfterDownload
                )
            },
            contentEmpty = {
                contentEmpty(PaddingValues(start = 8.dp, end = 8.dp))
            },
            data = groupedReceipts,
            itemKey = {
                it.id
            },
            headerKey = {
                it.id
            }
        )
        // The Box draws the toolbar over the top-start of the grid rather than pushing the grid
        // down.
        if (selectMode.value){
            // The count is read from the live selection, so it changes as cards are toggled.
            val selectedCount = selectedReceipts.value.size
            // onClose deselects every currently selected id, which empties the list and so turns
            // select mode off through the remember above. The caller's actions get the selected
            // ids.
            ReceiptSelectToolbar(
                selectedCount,
                onClose = {
                    viewModelReceipt.setReceiptSelections(selectedReceipts.value, false)
                },
                actions = {
                    selectActions(selectedReceipts.value)
                }
            )
        }
    }
}

/**
 * Draws a single receipt card. A tap opens the receipt or starts its download, a long press starts
 * selection, and in select mode a tap toggles this receipt.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReceiptContent(
    receipt: Receipt,
    viewModelPreview: ReceiptPreviewViewModel,
    viewModelReceipt: ReceiptsViewModel,
    categoriesSorted: List<Category>,
    receiptsViewQuery: ReceiptsViewQuery,
    selectMode: Boolean,
    selected: Boolean,
    openReceiptAfterDownload: MutableState<Receipt?>
){
    val context = LocalContext.current
    // The authority is passed to openReceipt when an openable receipt is tapped.
    val authority = LocalFileProviderAuthority.current
    // Keyed by receipt id, so when this slot shows a different receipt it starts with no preview
    // instead of the previous receipt's bitmap.
    val previewImage = remember(key1 = receipt.id) { mutableStateOf<ImageBitmap?>(null) }
    // The effect restarts, and the earlier collection is cancelled, whenever the id or the blobId
    // changes. A new blob therefore loads a new preview.
    LaunchedEffect(key1 = receipt.id, key2 = receipt.blobId )
    {
        viewModelPreview.getPreviewAsFlow(receipt.id, receipt.blobId)
            .collect {
                // Each emission replaces the bitmap, and a null emission clears it back to no
                // image.
                previewImage.value = it?.asImageBitmap()
            }
    }
    // Outside select mode, a card responds to a tap only if it can be opened now or downloaded
    // first. Otherwise the tap does nothing.
    val enabled = !selectMode && (receipt.canOpenReceipt(context) || receipt.shouldDownloadReceipt(context))
    val indication = LocalIndication.current
    // Avoid showing ripple effect on receipt cards that have no click
    val rippleIndication = remember(selected, enabled) { indication.takeIf { !selectMode && enabled } }
    val interactionSource = remember { MutableInteractionSource() }
    // The category label is only looked up when grouping by date. findLast returns the last
    // matching category if an id appears more than once.
    val category = if (receiptsViewQuery.groupBy == ReceiptGroupBy.Date)
            categoriesSorted.findLast { it.id == receipt.categoryId }
        else
            null
    // The clickable is always enabled so a long press still works on cards that cannot be opened.
    // For those cards, the tap logic itself checks enabled instead.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .width(150.dp)
            .padding(
                start = 8.dp,
                end = 8.dp,
                bottom = 8.dp
            )
            .combinedClickable(
                interactionSource = interactionSource,
                indication = rippleIndication,
                enabled =  true,
                onLongClick = {
                              if (!selectMode)
                                  viewModelReceipt.setReceiptSelections(listOf(receipt.id), true)
                },
                onClick = {
                    if (selectMode) {
                        // Toggling may empty the selection, which ends select mode for the whole
                        // screen.
                        viewModelReceipt.toggleReceiptSelection(receipt.id)
                    } else if (enabled){
                        // Opening is tried first, and the download only runs when the receipt
                        // cannot be opened yet.
                        if (receipt.canOpenReceipt(context)) {
                            receipt.openReceipt(context, authority)
                        } else if (receipt.shouldDownloadReceipt(context)) {
                            // The receipt is recorded in the caller's shared state before the
                            // download starts, so the state already names it when the download
                            // begins. ReceiptCard receives the same state.
                            openReceiptAfterDownload.value = receipt
                            receipt.downloadReceipt(context)
                        }
                    }
                }
            )
            .background(
                if (selected)
                    LocalContentColor.current.copy(alpha = 0.1f)
                else
                    MaterialTheme.colors.background)
    ) {
        // The preview bitmap may still be null while loading, or if no preview was emitted. A
        // selected card gets a 10% alpha content-colour background behind it.
        ReceiptCard(
            modifier = Modifier.align(Alignment.Center),
            previewDp = 150.dp,
            receipt = receipt,
            receiptDateField = receiptsViewQuery.dateField,
            category = category,
            groupBy = receiptsViewQuery.groupBy,
            openReceiptAfterDownload = openReceiptAfterDownload,
            bitmap = previewImage.value
        )
        // The select marker is only drawn in select mode, so outside it a selected state has no
        // checkbox to show.
        if (selectMode) {
            ReceiptSelectButton(
                modifier = Modifier.padding(start = 8.dp, top = 8.dp)
                    .size(18.dp),
                selected = selected)
        }
    }
}
