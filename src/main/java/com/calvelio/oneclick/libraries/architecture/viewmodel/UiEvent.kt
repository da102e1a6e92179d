package com.calvelio.oneclick.libraries.architecture.viewmodel

/**
 * Marker for an event a screen sends to its view model.
 */
interface UiEvent
