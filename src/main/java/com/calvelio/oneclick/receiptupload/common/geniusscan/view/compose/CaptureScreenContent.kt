package com.calvelio.oneclick.receiptupload.common.geniusscan.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.calvelio.oneclick.common.geniusscan.view.compose.onEditPackage
import com.calvelio.oneclick.common.ui.compose.dialog.DialogButton
import com.calvelio.oneclick.common.ui.compose.dialog.MessageDialog
import com.calvelio.oneclick.common.ui.compose.dialog.MessageType
import com.calvelio.oneclick.receiptupload.common.geniusscan.R
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel

/**
 * The page-limit dialog of the capture screen, shown while [maxPageReachedState] is true. OK opens
 * the last page in the editor so the user can review the full package, or goes back when the
 * package has no pages.
 */
@Composable
internal fun CaptureScreenContent(
    maxPageReachedState: MutableState<Boolean>,
    navController: NavController,
    managerState: PackageViewModel.PackageManagerViewState,
) {
    MessageDialog(
        showDialog = maxPageReachedState,
        messageType = MessageType.Info,
        title = stringResource(R.string.info_scanner_addPageDenied_title),
        message = stringResource(R.string.info_scanner_addPageDenied_message, 20),
        positiveButton = DialogButton.OK {
            maxPageReachedState.value = false
            val lastContainer = managerState.scanPackage?.imageContainers?.lastOrNull()
            if (lastContainer != null) {
                onEditPackage(lastContainer.packageId, lastContainer.id, navController)
            } else {
                navController.popBackStack()
            }
        },
    )
}
