/*
 * Holds the date period and optional category id that match tests receipts against.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.mapper

import com.calvelio.oneclick.core.datasource.common.domain.model.LocalDateTimePeriod

data class ReceiptQuery(val dateTimePeriod: LocalDateTimePeriod, val categoryId: String?)
