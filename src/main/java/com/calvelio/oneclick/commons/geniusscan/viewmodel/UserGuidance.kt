/*
 * Turns the latest quad detection result and the auto-capture flag into what the scan screen
 * shows: whether to draw the initial square and which help text id to use. The defaults describe
 * no quad found, auto-capture off and forceHide set.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel

import com.geniusscansdk.core.QuadStreamAnalyzer
import com.calvelio.oneclick.commons.geniusscan.R

/** Holds data used for manual & automatic scan capture. */
data class UserGuidance(
    val quadrangleResult: QuadStreamAnalyzer.Result =
        QuadStreamAnalyzer.Result(QuadStreamAnalyzer.Status.NOT_FOUND, null),
    val autoCaptureEnabled: Boolean = false,
    val forceHide: Boolean = true,
) {
    /**
     * This is true only when auto-capture is on and there is no usable quadrangle. That is the
     * same condition that picks the start or next-scan hint below.
     */
    val showInitialSquare = autoCaptureEnabled &&
            (quadrangleResult.status == QuadStreamAnalyzer.Status.NOT_FOUND || quadrangleResult.resultQuadrangle == null)

    /** Return the string resource id for a help text depending on current state */
    fun getScanHelpTextResId(scanPages: Int?): Int {
        if (autoCaptureEnabled) {
            return if (quadrangleResult.status == QuadStreamAnalyzer.Status.NOT_FOUND || quadrangleResult.resultQuadrangle == null) {
                // A null page count is treated as zero. For example, 2 pages gives the next-scan
                // hint, and null or 0 gives the scanning-started hint.
                if ((scanPages ?: 0) > 0) {
                    R.string.documentScanner_hint_nextScan
                } else {
                    R.string.documentScanner_hint_scanningStarted
                }
            } else {
                // This is reached only when a quadrangle is present and the status is not
                // NOT_FOUND. Any status other than these two yields resource id 0.
                if (quadrangleResult.status == QuadStreamAnalyzer.Status.SEARCHING || quadrangleResult.status == QuadStreamAnalyzer.Status.ABOUT_TO_TRIGGER) {
                    R.string.documentScanner_hint_documentDetected
                } else {
                    // No hint for any other status
                    0
                }
            }
        } else {
            // Manual capture always shows one fixed hint, whatever the detection state or page
            // count.
            return R.string.documentScanner_hint_manualCapture
        }
    }
}
