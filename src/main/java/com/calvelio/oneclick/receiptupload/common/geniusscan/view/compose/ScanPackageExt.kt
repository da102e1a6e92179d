/*
 * True once the package's count(), taken as zero when null, reaches maxCount.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.view.compose

import com.calvelio.oneclick.common.geniusscan.model.ScanPackage

fun ScanPackage?.maxPageCountReceived(maxCount: Int) = (this?.count() ?: 0) >= maxCount
