package com.calvelio.oneclick.commons.geniusscan.viewmodel

/**
 * Enum Class for describing all possibles states
 * @property Loading On Loading the Package
 * @property Error on an error occurred on load
 * @property Succeed on success load
 * @property Changing on change data on viewmodel
 * @property Saved on save image
 */
enum class PackageState {
    /**
     * Wider than CropViewModel.ViewState, which has no Error or Saved.
     */
    Loading, Error, Succeed, Changing, Saved
}
