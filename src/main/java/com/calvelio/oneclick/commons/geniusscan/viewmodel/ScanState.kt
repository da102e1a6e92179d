/*
 * Immutable scan screen state that starts with the camera disabled and default guidance.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel

import com.calvelio.oneclick.libraries.architecture.viewmodel.UiState

data class ScanState(
    val cameraEnabled: Boolean = false,
    val userGuidance: UserGuidance = UserGuidance(),
) : UiState
