/*
 * Builds the Compose screen for capturing receipt pages, which joins a LegacyCaptureViewModel to a
 * PackageViewModel for as long as the screen stays in composition. Package state comes from the
 * PackageViewModel's flow and is pushed into the legacy model on each recomposition. Scan state
 * comes back from the legacy model as LiveData. From both, the screen works out whether capture is
 * allowed and whether a blocking loading overlay shows. It then stacks a top bar, camera preview
 * and page strip under that overlay, with CaptureScreenContent drawn last on top.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.view.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.primarySurface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.calvelio.oneclick.common.geniusscan.view.compose.ActionAutoCaptureToggleButton
import com.calvelio.oneclick.common.geniusscan.view.compose.ActionFlashButton
import com.calvelio.oneclick.common.geniusscan.view.compose.CameraViewX
import com.calvelio.oneclick.common.geniusscan.view.compose.CaptureBottomAppBar
import com.calvelio.oneclick.common.geniusscan.view.compose.CaptureTopAppBar
import com.calvelio.oneclick.common.geniusscan.view.compose.SetupCameraWindow
import com.calvelio.oneclick.common.geniusscan.view.compose.onEditPackage
import com.calvelio.oneclick.common.geniusscan.view.compose.onTakePhoto
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.common.geniusscan.viewmodel.PackageState
import com.calvelio.oneclick.common.geniusscan.viewmodel.ScanState
import com.calvelio.oneclick.libraries.ui.compose.LoadingIndicator
import com.calvelio.oneclick.libraries.ui.compose.TransparentSystemBars
import com.calvelio.oneclick.libraries.ui.compose.WkBadge
import com.calvelio.oneclick.libraries.ui.theme.ColorWk
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme
import com.calvelio.oneclick.libraries.ui.theme.header3
import com.calvelio.oneclick.receiptupload.common.geniusscan.R
import com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel
import timber.log.Timber

@Composable
fun CaptureScreen(
    viewModelLegacyCapture: LegacyCaptureViewModel,
    packageViewModel: PackageViewModel,
    navController: NavController,
    onNavigateToReceipts: () -> Unit
) {
    val local = LocalContext.current
    // The cast throws ClassCastException unless the composition's context is itself an
    // AppCompatActivity, so this screen must be set directly in such an activity.
    val activity = local as AppCompatActivity
    SetupCameraWindow(activity)
    TransparentSystemBars()

    // Keyed on packageViewModel, so a new instance first runs onDispose (detach) for the old one,
    // then attaches the new one; leaving composition always detaches.
    DisposableEffect(packageViewModel) {
        viewModelLegacyCapture.attachViewModel(packageViewModel)

        onDispose {
            Timber.d("CaptureScreen: onDispose")
            viewModelLegacyCapture.detachViewModel()
        }
    }

    // Collects only while the lifecycle is at least STARTED, so state stops updating in the
    // background.
    val managerState by packageViewModel.state.collectAsStateWithLifecycle()

    // Called in the composable body rather than an effect, so it runs on every recomposition and
    // the legacy model always holds the latest package state.
    viewModelLegacyCapture.setPackageState(managerState.state)
    // ScanState() is the value used until the LiveData has emitted.
    val scanState by viewModelLegacyCapture.scanLiveData.observeAsState(ScanState())

    // Null when no package exists yet; CameraViewX receives that null as scannedPageCount.
    val count = managerState.scanPackage?.count()
    // Recomputed only when the package, its count or the view model changes; with no package it
    // falls back to false.
    val maxPageReached =
        remember(packageViewModel, managerState.scanPackage, count) {
            managerState.scanPackage?.maxPageCountReceived(20) ?: false
        }
    // A writable copy passed to CaptureScreenContent; when maxPageReached changes, remember builds
    // a fresh state from the new value, so earlier writes are dropped.
    val maxPageReachedState = remember(packageViewModel, managerState.scanPackage, maxPageReached) {
        mutableStateOf(maxPageReached)
    }
    // Capture needs a ready camera, room for more pages and a settled package; e.g. cameraEnabled
    // true, maxPageReached false and state Error gives true, while state Loading gives false.
    val captureEnable =
        remember(
            packageViewModel,
            managerState.scanPackage,
            scanState.cameraEnabled,
            managerState.state,
            maxPageReached
        ) {
            scanState.cameraEnabled &&
                !maxPageReached &&
                (managerState.state == PackageState.Succeed ||
                    managerState.state == PackageState.Error)
        }
    // A disabled camera only shows the overlay while the page limit is not reached, so with 20
    // pages reached and the camera off the screen neither loads nor captures.
    val showLoading =
        remember(
            packageViewModel,
            managerState.scanPackage,
            scanState.cameraEnabled,
            maxPageReached,
            managerState.state
        ) {
            (!scanState.cameraEnabled && !maxPageReached) ||
                (managerState.state == PackageState.Loading) ||
                managerState.state == PackageState.Changing
        }

    // Children stack in order: the column, then the optional overlay, then CaptureScreenContent on
    // top; navigationBarsPadding keeps content clear of the transparent navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.primarySurface)
            .navigationBarsPadding()
    ) {
        // The app bar, camera preview and bottom bar run top to bottom inside this column.
        Column(modifier = Modifier.fillMaxSize()) {
            CaptureScreenAppBar(
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = Color.Transparent,
                contentColor = MaterialTheme.colors.onBackground,
                elevation = 0.dp,
                viewModelLegacyCapture = viewModelLegacyCapture,
                packageViewModel = packageViewModel,
                onReceiptsClick = { onNavigateToReceipts() }
            )
            // weight(1f) gives the camera all the height left after both bars; when the page limit
            // is reached the preview is told not to request on initialisation.
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
                content = {
                    CameraViewX(
                        modifier = Modifier.fillMaxSize(),
                        requestOnInitialised = !maxPageReached,
                        scanState = scanState,
                        scannedPageCount = count,
                    )
                })
            // Capture goes through onTakePhoto with both view models, and tapping a page opens its
            // editor using the page's packageId and id.
            CaptureBottomAppBar(
                modifier = Modifier.fillMaxWidth(),
                color = Color.Transparent,
                contentColor = MaterialTheme.colors.onBackground,
                elevation = 0.dp,
                sp = managerState.scanPackage,
                captureEnabled = captureEnable,
                onCaptureClick = {
                    onTakePhoto(viewModelLegacyCapture, packageViewModel)
                },
                onPageClick = {
                    onEditPackage(it.packageId, it.id, navController)
                }
            )
        }

        if (showLoading) {
            // Remembered so the same interaction source survives recompositions while the overlay
            // stays shown.
            val interactionSource = remember { MutableInteractionSource() }

            // The empty click handler keeps touches from reaching the content below
            LoadingIndicator(
                Modifier
                    .fillMaxSize()
                    .clickable(indication = null, interactionSource = interactionSource) {},
                color = ColorWk.WHITE
            )
        }

        // Only CaptureScreenContent uses OneClickTheme; the rest of the screen keeps the ambient
        // MaterialTheme colours.
        OneClickTheme {
            CaptureScreenContent(
                maxPageReachedState = maxPageReachedState,
                navController = navController,
                managerState = managerState
            )
        }
    }
}

/**
 * Wraps CaptureTopAppBar with a navigation slot (back arrow, outbox label and a badge with the
 * package counter) and flash and auto-capture actions. Its colour and elevation defaults follow
 * the Material top app bar, but CaptureScreen overrides them with a transparent background and
 * zero elevation. The whole navigation row is a single unbounded-ripple button that calls
 * onReceiptsClick. The arrow has no content description, so the label text is what gets announced.
 */
@Composable
private fun CaptureScreenAppBar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    viewModelLegacyCapture: LegacyCaptureViewModel,
    packageViewModel: PackageViewModel,
    onReceiptsClick: () -> Unit
) {
    // The counter is collected inside the navigationItem lambda, so a change in the count
    // recomposes that slot and not the actions.
    CaptureTopAppBar(
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        navigationItem = {
            val counter by
                packageViewModel.counterState.collectAsStateWithLifecycle()

            val interactionSource = remember { MutableInteractionSource() }

            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false),
                        enabled = true,
                        role = Role.Button,
                        onClick = { onReceiptsClick() }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Icon(
                        modifier = Modifier
                            .padding(start = 12.dp, end = 8.dp)
                            .size(24.dp),
                        imageVector =  Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.outbox_tabbarLabel),
                        style = MaterialTheme.typography.header3
                    )
                    WkBadge(
                        modifier = Modifier.padding(start = 4.dp),
                        count = counter
                    )
                })
        },
        actions = {
            ActionFlashButton(viewModelLegacyCapture)
            ActionAutoCaptureToggleButton(viewModelLegacyCapture)
        }
    )
}
