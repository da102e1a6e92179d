/*
 * Wraps the scan fragment's border detector listener in an EventListener bound to the given
 * lifecycle, where setListener installs the listener and removeListener clears it by passing null.
 */
package com.calvelio.oneclick.commons.geniusscan.view

import androidx.lifecycle.Lifecycle
import com.geniusscansdk.camera.ScanFragment
import com.geniusscansdk.camera.realtime.BorderDetector
import com.calvelio.oneclick.libraries.architecture.events.EventListener

fun ScanFragment.borderDetectorEventListener(
    lifecycle: Lifecycle,
    listener: BorderDetector.BorderDetectorListener
): EventListener = object : EventListener(lifecycle) {
    override fun setListener() {
        setBorderDetectorListener(listener)
    }

    override fun removeListener() {
        setBorderDetectorListener(null)
    }
}
