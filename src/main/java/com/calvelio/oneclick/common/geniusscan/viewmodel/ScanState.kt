/*
 * Camera and guidance state shown on the capture screen; the defaults start with the camera
 * disabled.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel

import com.calvelio.oneclick.libraries.architecture.viewmodel.UiState

data class ScanState(
    val cameraEnabled: Boolean = false,
    val userGuidance: UserGuidance = UserGuidance(),
) : UiState
