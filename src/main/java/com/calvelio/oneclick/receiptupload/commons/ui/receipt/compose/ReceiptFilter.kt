/*
 * Groups receipts into header-keyed lists for a receipt list screen, either by date period or by
 * category. groupReceipts keeps the result in remembered state, resolves the period labels during
 * composition, and starts groupList whenever its inputs change. groupList sorts and groups on the
 * IO dispatcher and returns a new map that replaces the state. Both branches fill a mutableMapOf,
 * which keeps insertion order, so the header order follows the sorting done before each insert.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.calvelio.oneclick.commons.ui.extensions.toDateGroup
import com.calvelio.oneclick.commons.ui.extensions.uiStringRes
import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.libraries.ui.extensions.truncatedToMinutes
import com.calvelio.oneclick.receiptupload.commons.ui.receipt.model.ReceiptGroupBy
import com.calvelio.oneclick.receiptupload.commons.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Groups the receipts by date or category. The grouping runs in the background and is
 * redone whenever the receipts, the grouping criterion or the categories change.
 */
@Composable
fun groupReceipts(
    groupBy: ReceiptGroupBy,
    field: DateField? = null,
    receipts: List<Receipt>,
    categoriesSorted: List<Category>
): Map<ReceiptListHeaderData, List<Receipt>> {
    // Keyed on groupBy only: switching the grouping resets the result to an empty map until the
    // effect finishes, while changes to the other inputs keep the previous map on screen.
    val groupedReceipts = remember(groupBy) { mutableStateOf(mapOf<ReceiptListHeaderData, List<Receipt>>()) }
    val groupFunctions = DateGroup.values()
    // stringResource can only be called from a composable, so the labels are resolved here and
    // passed into the coroutine as plain strings.
    val groupStrings = groupFunctions.associateWith { stringResource(it.uiStringRes()) }
    // When any key changes, the running grouping is cancelled and restarted, so only the latest
    // inputs write the state.
    LaunchedEffect(receipts, groupBy, field, categoriesSorted) {
        groupedReceipts.value = groupList(groupBy, field, receipts, categoriesSorted, groupStrings)
    }
    return groupedReceipts.value
}

private suspend fun groupList(
    groupBy: ReceiptGroupBy,
    dateField: DateField? = null,
    receipts: List<Receipt>,
    categoriesSorted: List<Category>,
    groupStrings: Map<DateGroup, String>,
): Map<ReceiptListHeaderData, List<Receipt>> =
    withContext(Dispatchers.IO) {
        val groupReceipts = mutableMapOf<ReceiptListHeaderData, List<Receipt>>()
        // One comparator serves both branches: it breaks date ties inside date groups and sets the
        // header order for category groups.
        val categoryComparator = CategoryIdComparator(categoriesSorted)

        when (groupBy) {
            ReceiptGroupBy.Date -> {
                val groupMap = DateGroup.createUtcDatePeriodMap()
                // Sorting before groupBy makes groups appear in order of their newest receipt,
                // because groupBy keeps keys in first-seen order.
                receipts
                    .sortedByDescending {
                        // Any dateField other than ProcessAt, including null, falls back to
                        // createdAt; null dates compare lowest and so sort last here.
                        val dateForGroup = if (dateField == DateField.ProcessAt) it.processDate else it.createdAt
                        dateForGroup
                    }
                    .groupBy { photo ->
                        val dateForGroup = if (dateField == DateField.ProcessAt) photo.processDate else photo.createdAt
                        val date = dateForGroup?.let { date -> toDateGroup(date, groupMap) }
                        // receipts without a date or date group end up under an empty header
                        date?.let { groupStrings[it] } ?: ""
                    }.forEach { (key, folderItems) ->
                        groupReceipts[ReceiptListHeaderData(key, folderItems.size)] =
                            folderItems.sortedWith(
                                // dates are compared at minute precision, ties are ordered by category
                                compareByDescending<Receipt> {
                                    // With minute truncation, receipts at 10:15:20 and 10:15:50
                                    // compare equal on date, so the category comparator decides
                                    // their order.
                                    val dateForGroup =
                                        truncatedToMinutes(if (dateField == DateField.ProcessAt) it.processDate else it.createdAt)
                                    dateForGroup
                                }.thenComparator { photo1, photo2 ->
                                    categoryComparator.compare(
                                        photo1.categoryId,
                                        photo2.categoryId
                                    )
                                })
                    }
            }
            ReceiptGroupBy.Category -> {
                // Receipts are bucketed by raw categoryId, and the sorted map puts the headers in
                // the order the comparator gives those ids.
                receipts
                    .groupBy { it.categoryId }
                    .toSortedMap(categoryComparator)
                    .forEach { (categoryId, folderItems) ->
                        val folderTitle = if (!categoryId.isNullOrEmpty()) {
                            // A categoryId missing from categoriesSorted is shown by its id.
                            categoriesSorted.findLast { it.id == categoryId }?.label ?: categoryId
                        } else {
                            "Keine Zuordnung"
                        }
                        // Within a category, receipts are newest first by the full date, without
                        // the minute truncation used in the date branch.
                        groupReceipts[ReceiptListHeaderData(folderTitle, folderItems.size)] =
                            folderItems.sortedByDescending { receipt ->
                                val dateForGroup =
                                    if (dateField == DateField.ProcessAt) receipt.processDate else receipt.createdAt
                                dateForGroup
                            }
                    }
            }
        }
        return@withContext groupReceipts
    }
