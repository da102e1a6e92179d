// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the
// listener type of real-time border detection.
package com.geniusscansdk.camera.realtime

import com.geniusscansdk.core.QuadStreamAnalyzer

class BorderDetector private constructor() {
    interface BorderDetectorListener {
        fun onBorderDetectionResult(result: QuadStreamAnalyzer.Result)
        fun onBorderDetectionFailure(exception: Exception)
    }
}
