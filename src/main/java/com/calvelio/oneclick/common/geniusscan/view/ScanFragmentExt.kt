/*
 * Wraps border detector registration on a ScanFragment in an EventListener tied to a lifecycle:
 * setListener registers the given listener and removeListener clears it by passing null.
 */
package com.calvelio.oneclick.common.geniusscan.view

import androidx.lifecycle.Lifecycle
import com.geniusscansdk.camera.ScanFragment
import com.geniusscansdk.camera.realtime.BorderDetector
import com.calvelio.oneclick.libraries.architecture.events.EventListener

fun ScanFragment.borderDetectorEventListener(lifecycle: Lifecycle, listener: BorderDetector.BorderDetectorListener): EventListener =
    object : EventListener(lifecycle) {
        override fun setListener() {
            setBorderDetectorListener(listener)
        }

        override fun removeListener() {
            setBorderDetectorListener(null)
        }
    }
