/*
 * Carries the outcome of one border-detection attempt: the analyzer's result or the caught
 * exception.
 */
package com.calvelio.oneclick.commons.geniusscan.model

import com.geniusscansdk.core.QuadStreamAnalyzer

sealed interface BorderDetectionResult {
    data class Succeed(val result: QuadStreamAnalyzer.Result) : BorderDetectionResult
    data class Error(val exception: Exception) : BorderDetectionResult
}
