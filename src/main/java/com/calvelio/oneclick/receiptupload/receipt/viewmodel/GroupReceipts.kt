/*
 * Groups receipts into a map from header to receipt list by passing the query's grouping and date
 * field, the receipts, the categories and the model's groupStrings to groupList.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel

import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptListHeaderData
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptsViewQuery
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt

private suspend fun ReceiptsViewModel.groupReceipts(
    viewQuery: ReceiptsViewQuery,
    receiptList: List<Receipt>,
    categories: List<Category>,
): Map<ReceiptListHeaderData, List<Receipt>> = groupList(
    viewQuery.groupBy,
    viewQuery.dateField,
    receiptList,
    categories,
    groupStrings,
)
