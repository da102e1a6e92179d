/*
 * Lifecycle states of the scanned package, observed through packageStateLiveData.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel

enum class PackageState {
    Loading,
    Error,
    Succeed,
    Changing,
    Saved,
}
