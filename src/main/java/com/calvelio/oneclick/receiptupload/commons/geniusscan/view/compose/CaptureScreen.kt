/*
 * Builds the document capture screen: a Scaffold with a top bar leading to the receipts list, a
 * camera preview, and a bottom bar for taking photos and opening captured pages. The legacy
 * capture view model is attached to the package view model while the screen is composed, and it
 * receives the current package state on every recomposition. A full-screen loading overlay blocks
 * input while the camera is disabled or the package is loading or changing. Once the package
 * reports 20 pages, a dialog replaces the camera preview and then sends the user to edit the last
 * page or back.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.view.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.primarySurface
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.calvelio.oneclick.commons.geniusscan.view.compose.CameraView
import com.calvelio.oneclick.commons.geniusscan.view.compose.SetupCameraWindow
import com.calvelio.oneclick.commons.geniusscan.view.compose.ActionAutoCaptureToggleButton
import com.calvelio.oneclick.commons.geniusscan.view.compose.ActionFlashButton
import com.calvelio.oneclick.commons.geniusscan.view.compose.CaptureBottomAppBar
import com.calvelio.oneclick.commons.geniusscan.view.compose.CaptureTopAppBar
import com.calvelio.oneclick.commons.geniusscan.view.compose.onEditPackage
import com.calvelio.oneclick.commons.geniusscan.view.compose.onTakePhoto
import com.calvelio.oneclick.commons.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.commons.geniusscan.viewmodel.PackageState
import com.calvelio.oneclick.commons.geniusscan.viewmodel.ScanState
import com.calvelio.oneclick.commons.ui.compose.MessageButton
import com.calvelio.oneclick.commons.ui.compose.MessageDialog
import com.calvelio.oneclick.commons.ui.compose.MessageType
import com.calvelio.oneclick.libraries.ui.compose.LoadingIndicator
import com.calvelio.oneclick.libraries.ui.theme.ColorWk
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme
import com.calvelio.oneclick.libraries.ui.theme.header3
import com.calvelio.oneclick.libraries.ui.theme.subtitle
import com.calvelio.oneclick.receiptupload.commons.geniusscan.R
import com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.PackageViewModel

/**
 * Both view models default to viewModel(), so they come from the nearest ViewModelStoreOwner
 * unless the caller passes them in; onNavigateToReceipts is only called from the top bar's
 * receipts button.
 */
@Composable
fun CaptureScreen(
    viewModelLegacyCapture: LegacyCaptureViewModel = viewModel(),
    packageViewModel: PackageViewModel = viewModel(),
    navController: NavController,
    onNavigateToReceipts: () -> Unit
) {

    // The cast requires the composition to be hosted directly in an Activity context; any other
    // context type throws ClassCastException here.
    SetupCameraWindow(LocalContext.current as Activity)

    // Keyed only on packageViewModel: a new package view model instance detaches the old one and
    // then attaches the new one, while a new viewModelLegacyCapture instance alone does not re-run
    // the effect. Detach also runs when the screen leaves composition.
    DisposableEffect(packageViewModel) {
        viewModelLegacyCapture.attachViewModel(packageViewModel)
        onDispose {
            viewModelLegacyCapture.detachViewModel()
        }
    }

    val packageState = packageViewModel.state.collectAsState()
    // Written during composition, so the legacy view model sees a new package state only after the
    // recomposition that the collected StateFlow triggers.
    viewModelLegacyCapture.packageState = packageState.value.state
    val scanState = viewModelLegacyCapture.scanLiveData.observeAsState(ScanState())
    // The dialog flag is re-derived only when the page count changes. Dismissing the dialog
    // therefore keeps it hidden until the count moves again. For example, a count going from 19 to
    // 20 re-runs the check, and if maxPageCountReceived(20) is true the dialog opens. A null
    // package gives a null key and a false flag.
    val showMaxPageCountReceivedDialog = remember(packageState.value.scanPackage?.count()) { mutableStateOf(packageState.value.scanPackage?.maxPageCountReceived(20) == true) }

    Scaffold(
        topBar = { CaptureScreenAppBar(
            viewModelLegacyCapture = viewModelLegacyCapture,
            packageViewModel = packageViewModel,
            onReceiptsClick = { onNavigateToReceipts() }
        ) },
        bottomBar = { CaptureBottomAppBar(
            scanPackage = packageState.value.scanPackage,
            actionButtonEnabled = scanState.value.cameraEnabled && (packageState.value.state == PackageState.Succeed || packageState.value.state == PackageState.Error),
            onTakePhotoClick = {
                viewModelLegacyCapture.onTakePhoto(packageViewModel)
            },
            onPageClick = {
                onEditPackage(it.packageId, it.id, navController)
            }
        ) },
        backgroundColor = MaterialTheme.colors.primarySurface,
        content = { paddingValues ->
            if (!showMaxPageCountReceivedDialog.value) {
                // The preview is left out of composition entirely while the max-page dialog is
                // showing, not just covered by it.
                CameraView(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    scanState = scanState.value,
                    itemsCount = packageState.value.scanPackage?.count(),
                    onBack = {
                        navController.popBackStack()
                    }
                )
            }
        }
    )
    // Recomputed only when the camera flag or package state changes, and it reads nothing else.
    // For example, Succeed with the camera enabled is not loading, while Changing is loading
    // whatever the camera state.
    val loading = remember(scanState.value.cameraEnabled, packageState.value.state) {
        !scanState.value.cameraEnabled || packageState.value.state == PackageState.Loading || packageState.value.state == PackageState.Changing
    }
    if (loading) {
        // A null indication in the clickable below means the swallowed touches show no ripple on
        // the overlay.
        val interactionSource = remember { MutableInteractionSource() }
        // The empty click handler swallows touches while the overlay is shown
        LoadingIndicator(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource, null
                ) {},
            color = ColorWk.WHITE
        )
    }
    // Drawn after the Scaffold and overlay, so the dialog sits above both. OneClickTheme supplies
    // the styling that the Scaffold's primarySurface background does not.
    OneClickTheme {
        MessageDialog(
            dialogState = showMaxPageCountReceivedDialog,
            messageType = MessageType.Info,
            title = stringResource(R.string.info_scanner_maxPageCountReached_title),
            message = stringResource(R.string.info_scanner_maxPageCountReached_message, 20),
            button = MessageButton.OK(
                onClick = {
                    val lastContainer = packageState.value.scanPackage?.imageContainers?.lastOrNull()
                    if (lastContainer != null) {
                        // Opens the editor on the most recently captured page, since
                        // imageContainers is read in order and lastOrNull takes its final entry.
                        onEditPackage(lastContainer.packageId, lastContainer.id, navController)
                    } else {
                        // Reached when there is no package or it has no pages, so the only option
                        // left is to leave the capture screen.
                        navController.popBackStack()
                    }
                }
            )
        )
    }
}

/**
 * Builds the top bar: its navigation slot is a clickable receipts link with a count badge, and its
 * actions slot holds the flash and auto-capture controls, both driven by the legacy capture view
 * model.
 */
@Composable
private fun CaptureScreenAppBar(
    viewModelLegacyCapture: LegacyCaptureViewModel,
    packageViewModel: PackageViewModel,
    onReceiptsClick: () -> Unit
) {
    CaptureTopAppBar(
        navigation = {
            val counter = packageViewModel.counterState.collectAsState()
            val badgeText = when {
                // Caps the badge at three characters, so 150 shows "99+" and 7 shows "7".
                counter.value > 99 -> "99+"
                else -> counter.value.toString()
            }
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(bounded = false),
                        enabled = true,
                        role = Role.Button,
                        onClick = { onReceiptsClick() },
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null because the whole Row already carries the Button role
                // and the visible label text.
                Icon(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 8.dp)
                        .size(24.dp),
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                )
                Text(
                    text = stringResource(id = R.string.outbox_tabbarLabel),
                    style = MaterialTheme.typography.header3()
                )
                // No badge is drawn for a zero count. Negative counts would still show one.
                if (counter.value != 0) {
                    Text(
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .height(16.dp)
                            .run {
                                // One or two digits fit a fixed 16dp circle. "99+" needs to wrap
                                // its content width, so the circle clip then draws a rounded pill
                                // instead.
                                if (counter.value > 99) wrapContentWidth() else width(16.dp)
                            }
                            .clip(CircleShape)
                            .background(ColorWk.WARNING, shape = CircleShape),
                        text = badgeText,
                        color = ColorWk.WHITE,
                        style = MaterialTheme.typography.subtitle().copy(fontSize = 11.sp),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        },
        actions = {
            ActionFlashButton(viewModelLegacyCapture)
            ActionAutoCaptureToggleButton(viewModelLegacyCapture)
        }
    )
}
