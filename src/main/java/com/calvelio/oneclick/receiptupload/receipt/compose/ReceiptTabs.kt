/*
 * Defines the tabs of the receipt section's bottom bar, each pairing a string resource title, an
 * outlined icon and the navigation command it triggers. ReceiptsBottomBar draws an array of these
 * constants and compares each tab's route with the current route to pick the highlighted item.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Photo
import androidx.compose.ui.graphics.vector.ImageVector

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.receipt.navigation.ReceiptDirections

enum class ReceiptTabs(
    val title: Int,
    val icon: ImageVector,
    val navigationCommand: NavigationCommand,
    val selectable: Boolean = true,
) {
    /**
     * Capture sets selectable to false, so the bar never highlights it, even when the current
     * route equals its route. Pressing it still calls the navigation callback.
     */
    Capture(
        title = R.string.scanner_tabbarLabel,
        icon = Icons.Outlined.CameraAlt,
        navigationCommand = ReceiptDirections.camera,
        selectable = false,
    ),
    File(
        title = R.string.import_tabbarLabel,
        icon = Icons.Outlined.Photo,
        navigationCommand = ReceiptDirections.files,
    ),
    ReceiptOutbox(
        title = R.string.outbox_tabbarLabel,
        icon = Icons.Outlined.InsertDriveFile,
        navigationCommand = ReceiptDirections.outbox,
    ),
    Archived(
        title = R.string.archive_tabbarLabel,
        icon = Icons.Outlined.Archive,
        navigationCommand = ReceiptDirections.archive,
    ),
    Menu(
        title = R.string.menu_moreLabel,
        icon = Icons.Outlined.Menu,
        navigationCommand = ReceiptDirections.menu,
    );

    /**
     * Read once per constant from the command's destination. This is the string the bar compares
     * with the current route.
     */
    val route = navigationCommand.destination
}
