/*
 * Connects the capture screen's controls to its view models. Composables read state from the
 * legacy capture view model and send taps back to it as events or setter calls. Taking a photo
 * first asks the package view model for a new container, then passes that container into the
 * capture event.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import com.geniusscansdk.core.Quadrangle
import com.calvelio.oneclick.common.geniusscan.model.CaptureViewSettings
import com.calvelio.oneclick.common.geniusscan.model.map
import com.calvelio.oneclick.common.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.common.geniusscan.viewmodel.BasePackageViewModel
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel

internal fun onEditPackage(
    packageId: String,
    containerId: String,
    navController: NavController,
) {
    // If the edit destination is already on top of the back stack, launchSingleTop reuses it, so
    // repeated taps do not stack copies.
    navController.navigate(ScanDirections.edit.create(packageId = packageId, containerId = containerId).destination) {
        launchSingleTop = true
    }
}

internal fun onTakePhoto(
    viewModelLegacyCapture: LegacyCaptureViewModel,
    packageViewModel: BasePackageViewModel,
    detectedQuadrangle: Quadrangle? = null,
) {
    // The container is created before the event is sent, so the photo event always carries its
    // target. With no detected quadrangle, the quadrangle is null.
    val newContainer = packageViewModel.newContainer(
        quadrangle = detectedQuadrangle?.map(),
    )

    viewModelLegacyCapture.setEvent(LegacyCaptureViewModel.Event.OnTakePhoto(imageContainer = newContainer))
}

@Composable
internal fun ActionFlashButton(viewModel: LegacyCaptureViewModel) {
    // The default settings are shown only until the LiveData emits its first value.
    val captureViewSettings: CaptureViewSettings by viewModel.captureViewSettings
        .observeAsState(CaptureViewSettings.createDefault())
    // The click sends a toggle event and keeps no local state. The new flash mode comes back
    // through captureViewSettings.
    FlashButton(
        Modifier,
        flashMode = captureViewSettings.flashMode,
        onClick = { viewModel.setEvent(LegacyCaptureViewModel.Event.OnToggleFlash) },
    )
}

@Composable
internal fun ActionAutoCaptureToggleButton(viewModel: LegacyCaptureViewModel) {
    // The toggle shows as enabled until the flow emits, and collection pauses while the lifecycle
    // is below STARTED.
    val autoCaptureEnabled by viewModel.autoCaptureEnabledFlow.collectAsStateWithLifecycle(initialValue = true)
    AutoCaptureToggleButton(
        autoCaptureEnabled = autoCaptureEnabled,
        onValueChanged = { shouldBeEnabled -> viewModel.setAutoCaptureEnabled(shouldBeEnabled) },
    )
}
