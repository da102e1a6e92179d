/*
 * Chooses which scanner hint string to show from the latest quadrangle analysis result and whether
 * auto-capture is on. `showInitialSquare` is computed once when the object is built, so a new copy
 * is needed whenever the result or flag changes. `forceHide` is carried here but not read.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel

import com.geniusscansdk.core.QuadStreamAnalyzer
import com.calvelio.oneclick.common.geniusscan.R

data class UserGuidance(
    val quadrangleResult: QuadStreamAnalyzer.Result = QuadStreamAnalyzer.Result(
        QuadStreamAnalyzer.Status.NOT_FOUND, null
    ),
    val autoCaptureEnabled: Boolean = false,
    val forceHide: Boolean = true
) {
    val showInitialSquare = autoCaptureEnabled && (quadrangleResult.status == QuadStreamAnalyzer.Status.NOT_FOUND || quadrangleResult.resultQuadrangle == null)

    fun getScanHelpTextResId(scanPages: Int?): Int {
        return if (autoCaptureEnabled) {
            when {
                // A missing quadrangle counts the same as NOT_FOUND. Once any page exists the
                // next-scan hint is shown; a null count is treated as zero.
                quadrangleResult.status == QuadStreamAnalyzer.Status.NOT_FOUND || quadrangleResult.resultQuadrangle == null -> {
                    if ((scanPages ?: 0) > 0) {
                        R.string.documentScanner_hint_nextScan
                    } else {
                        R.string.documentScanner_hint_scanningStarted
                    }
                }
                // Statuses not listed here return 0, which means there is no hint resource.
                quadrangleResult.status == QuadStreamAnalyzer.Status.SEARCHING
                        || quadrangleResult.status == QuadStreamAnalyzer.Status.ABOUT_TO_TRIGGER -> {
                    R.string.documentScanner_hint_documentDetected
                }
                else -> 0
            }
        } else {
            R.string.documentScanner_hint_manualCapture
        }
    }
}
