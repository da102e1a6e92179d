/*
 * Links the capture screen's controls to its view models and to navigation. onTakePhoto first has
 * the package view model build a container, then sends that container in an OnTakePhoto event. The
 * two composables read flash and auto-capture state and send taps back to LegacyCaptureViewModel.
 * They recompose whenever that LiveData or Flow emits.
 */
package com.calvelio.oneclick.commons.geniusscan.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.geniusscansdk.core.Quadrangle
import com.calvelio.oneclick.commons.geniusscan.model.CaptureViewSettings
import com.calvelio.oneclick.commons.geniusscan.model.map
import com.calvelio.oneclick.commons.geniusscan.navigation.ScanDirections
import com.calvelio.oneclick.commons.geniusscan.viewmodel.BasePackageViewModel
import com.calvelio.oneclick.commons.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.commons.geniusscan.viewmodel.LegacyCaptureViewModel.Event.OnTakePhoto
import com.calvelio.oneclick.commons.geniusscan.viewmodel.LegacyCaptureViewModel.Event.OnToggleFlash

fun onEditPackage(packageId: String, containerId: String, navController: NavController) {
    val route = ScanDirections.edit.create(packageId, containerId).destination
    // launchSingleTop stops a second copy of the edit destination being pushed when it is already
    // on top of the back stack.
    navController.navigate(route) { launchSingleTop = true }
}

fun onTakePhoto(
    viewModelLegacyCapture: LegacyCaptureViewModel,
    packageViewModel: BasePackageViewModel,
    detectedQuadrangle: Quadrangle? = null,
) {
    // A null quadrangle stays null through the safe call, so the container is made without a
    // detected area.
    packageViewModel.newContainer(
        detectedQuadrangle = detectedQuadrangle?.map()
    ).let { container ->
        viewModelLegacyCapture.setEvent(OnTakePhoto(container = container))
    }
}

@Composable
fun ActionFlashButton(viewModel: LegacyCaptureViewModel) {
    // Until the LiveData emits, the default settings supply the flash mode shown.
    val flashMode = viewModel.captureViewSettings.observeAsState(CaptureViewSettings.createDefault()).value.flashMode

    FlashButton(
        modifier = Modifier,
        flashMode = flashMode,
        onClick = { viewModel.setEvent(OnToggleFlash) }
    )
}

@Composable
fun ActionAutoCaptureToggleButton(viewModel: LegacyCaptureViewModel) {
    // The toggle shows as enabled until the flow emits its first value.
    val autoCaptureEnabled = viewModel.autoCaptureEnabledFlow.collectAsState(initial = true).value
    AutoCaptureToggleButton(
        autoCaptureEnabled = autoCaptureEnabled,
        onValueChanged = { viewModel.setAutoCaptureEnabled(it) }
    )
}
