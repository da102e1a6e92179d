package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import com.calvelio.oneclick.commons.geniusscan.model.ScanPackage

/**
 * Verifies if the scan package has reached the maximum page count allowed.
 *
 */
fun ScanPackage?.maxPageCountReceived(
    maxCount: Int
) = (this?.count() ?: 0) >= maxCount
