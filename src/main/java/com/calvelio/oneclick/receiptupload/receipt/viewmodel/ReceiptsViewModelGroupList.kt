package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.common.ui.extensions.toDateGroup
import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptGroupBy
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import java.time.LocalDateTime

/**
 * Adds one header per date group, keyed by the group name, with receipts ordered newest first and
 * then by category order.
 */
private fun ReceiptsViewModel.addDateGroupHeaderWithData(
    groupedData: MutableMap<ReceiptListHeaderData, List<Receipt>>,
    groupName: String,
    receiptsForDate: List<Receipt>,
    sortedCategoryList: List<Category>,
    dateField: DateField,
) {
    val header = ReceiptListHeaderData(
        id = groupName,
        caption = groupName,
        count = receiptsForDate.size
    )

    // A null date sorts last under compareByDescending, so undated receipts end up at the bottom
    // of their group.
    val dateSelector: (Receipt) -> LocalDateTime? = { if (dateField == DateField.ProcessAt) it.processDate else it.createdAt }
    val combinedSortingComparator = compareByDescending<Receipt> { dateSelector(it) }
        .thenComparing(compareByDescending<Receipt> { dateSelector(it) })
        .thenBy(ReceiptsViewModel.CategoryIdComparator(sortedCategoryList)) { it.categoryId }

    // An entry with an equal header replaces any earlier one, so group names are expected to be
    // unique here.
    groupedData[header] = receiptsForDate.sortedWith(combinedSortingComparator)
}

/**
 * Groups receipts by the specified grouping criteria (date or category).
 *
 * When grouping by date, receipts are grouped into date periods, sorted by date
 * (newest first) and then by category. When grouping by category, receipts are
 * grouped by their category, ordered like the sorted category list; receipts whose
 * category is not in that list come last.
 *
 * @param groupBy The criteria by which to group receipts (ReceiptGroupBy.Date or ReceiptGroupBy.Category)
 * @param allReceipts All receipts to be grouped
 * @param sortedCategoryList The sorted list of categories
 * @param dateField The date field to use for grouping ([DateField.CreatedAt] or [DateField.ProcessAt])
 * @param dateGroupStrings Map of date groups to their localized display strings
 * @return LinkedHashMap preserving the display order of group headers to receipts
 */
internal fun ReceiptsViewModel.groupReceipts(
    groupBy: ReceiptGroupBy,
    allReceipts: List<Receipt>,
    sortedCategoryList: List<Category>,
    dateField: DateField,
    dateGroupStrings: Map<DateGroup, String>
): LinkedHashMap<ReceiptListHeaderData, List<Receipt>> {
    // Insertion order is the display order, so headers must be added in the order they should
    // appear.
    val groupedData = linkedMapOf<ReceiptListHeaderData, List<Receipt>>()

    when (groupBy) {
        ReceiptGroupBy.Date -> {
            val predefinedPeriods = DateGroup.createUtcDatePeriodMap()

            val sortingSelector: (Receipt) -> LocalDateTime? =
                { if (dateField == DateField.ProcessAt) it.processDate else it.createdAt }

            // Sorting before groupBy makes groups appear in order of their newest receipt, since
            // groupBy keeps first-seen key order; null dates sort last.
            val groupedReceiptsByDateString = allReceipts
                .sortedByDescending { sortingSelector(it) }
                .groupBy { receipt ->
                    val relevantDate = sortingSelector(receipt)
                    val dateGroup = relevantDate?.toDateGroup(predefinedPeriods)
                    // Receipts with no date, or a date outside every period, all share the empty
                    // group name.
                    dateGroup?.let { dateGroupStrings[it] } ?: ""
                }

            groupedReceiptsByDateString.forEach { groupName, receiptsInGroup ->
                addDateGroupHeaderWithData(
                    groupedData,
                    groupName,
                    receiptsInGroup,
                    sortedCategoryList,
                    dateField
                )
            }
        }

        ReceiptGroupBy.Category -> {
            val categoryIdToReceiptsMap = allReceipts.groupBy { it.categoryId }

            val validCategoryToReceipts = categoryIdToReceiptsMap
                .filter { (categoryId, _) ->
                    sortedCategoryList.any { it.id == categoryId }
                }

            // Category groups follow the order defined by CategoryIdComparator for
            // sortedCategoryList.
            val orderedValidCategoryToReceipts =
                validCategoryToReceipts.toSortedMap(ReceiptsViewModel.CategoryIdComparator(sortedCategoryList))

            val unsyncedCategoryToReceipts = categoryIdToReceiptsMap
                .filter { (categoryId, _) ->
                    sortedCategoryList.none { it.id == categoryId }
                }

            // An empty categoryId gets a null display category even when it is in the list;
            // findLast picks the last match if ids repeat.
            orderedValidCategoryToReceipts.forEach { (categoryId, receiptsForThisCategoryId) ->
                val categoryForDisplay = categoryId.takeIf { it.isNotEmpty() }
                    ?.let { id -> sortedCategoryList.findLast { it.id == id } }
                addCategoryHeaderWithData(
                    groupedData,
                    receiptsForThisCategoryId,
                    categoryForDisplay,
                    dateField
                )
            }

            // Categories missing from sortedCategoryList come after all known ones, one header
            // each, with no display category.
            unsyncedCategoryToReceipts.forEach { (_, receiptsForThisCategoryId) ->
                addCategoryHeaderWithData(
                    groupedData,
                    receiptsForThisCategoryId,
                    null,
                    dateField
                )
            }
        }
    }
    return groupedData
}
