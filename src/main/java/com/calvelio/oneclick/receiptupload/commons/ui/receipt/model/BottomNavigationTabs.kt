/*
 * Defines the bottom navigation tabs, each pairing a string resource id for its label with an
 * outlined icon and a selectable flag.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.model

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.Photo
import androidx.compose.ui.graphics.vector.ImageVector
import com.calvelio.oneclick.receiptupload.commons.ui.R

enum class BottomNavigationTabs(
    val title: Int,
    val icon: ImageVector,
    val selectable: Boolean = true
) {
    /**
     * Capture is the only tab that passes false for selectable; the other three keep the default
     * of true.
     */
    Capture(
        R.string.scanner_tabbarLabel,
        Icons.Outlined.CameraAlt,
        false
    ),
    File(
        R.string.import_tabbarLabel,
        Icons.Outlined.Photo
    ),
    ReceiptOutbox(
        R.string.outbox_tabbarLabel,
        Icons.Outlined.InsertDriveFile
    ),
    Archived(
        R.string.archive_tabbarLabel,
        Icons.Outlined.Archive
    )
}
