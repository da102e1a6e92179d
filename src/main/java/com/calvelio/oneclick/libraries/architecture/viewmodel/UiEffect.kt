package com.calvelio.oneclick.libraries.architecture.viewmodel

/**
 * Marker for a one-off effect a view model sends to its screen.
 */
interface UiEffect
