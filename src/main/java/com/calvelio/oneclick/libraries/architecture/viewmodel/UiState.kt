package com.calvelio.oneclick.libraries.architecture.viewmodel

/**
 * Marker for the state a view model exposes to its screen.
 */
interface UiState
