/*
 * Groups a scan's ordered pages with its id, creation time and a mutable, optional category.
 */
package com.calvelio.oneclick.core.datasource.scan.domain.model

import java.time.LocalDateTime

data class ScanContainer(
    val id: String,
    var categoryId: String? = null,
    val createdAt: LocalDateTime,
    val pages: List<ScanPage>,
)
