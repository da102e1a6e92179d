/*
 * Wraps the shared library's vertical grid for receipt screens under the same name and adds
 * nothing of its own. Callers pass receipts already grouped under header data, plus composable
 * slots for the main header, each group header, each receipt cell and the empty state. Every
 * argument reaches the library grid unchanged.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose.receiptgrid

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.libraries.ui.compose.lists.LazyVerticalGrid as LibraryLazyVerticalGrid
import com.calvelio.oneclick.receiptupload.commons.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt

/**
 * Carries the experimental Foundation opt-in marker, so every caller must opt in as well.
 */
@ExperimentalFoundationApi
@Composable
fun LazyVerticalGrid(
    cellMinSize: Dp,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    contentMainHeader: @Composable BoxScope.() -> Unit,
    contentListHeader: @Composable (ReceiptListHeaderData, List<Receipt>) -> Unit,
    contentReceipt: @Composable BoxScope.(Receipt) -> Unit,
    contentEmpty: @Composable BoxScope.() -> Unit,
    data: Map<ReceiptListHeaderData, List<Receipt>>
) {
    // Arguments are passed by position in declaration order, so this signature and the library's
    // must keep the same parameter order.
    LibraryLazyVerticalGrid(
        cellMinSize,
        modifier,
        state,
        contentPadding,
        contentMainHeader,
        contentListHeader,
        contentReceipt,
        contentEmpty,
        data
    )
}
