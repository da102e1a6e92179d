/*
 * Border detection outcome, either the caught exception or the analyzer result; an exhaustive when
 * over it must handle both.
 */
package com.calvelio.oneclick.common.geniusscan.model

import com.geniusscansdk.core.QuadStreamAnalyzer

sealed interface BorderDetectionResult {

    data class Error(
        val exception: Exception,
    ) : BorderDetectionResult

    data class Succeed(
        val result: QuadStreamAnalyzer.Result,
    ) : BorderDetectionResult

}
