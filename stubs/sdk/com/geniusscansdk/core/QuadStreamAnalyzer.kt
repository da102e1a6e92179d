// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the
// result type of real-time border detection, as this app reads it.
package com.geniusscansdk.core

class QuadStreamAnalyzer private constructor() {

    enum class Status { NOT_FOUND, SEARCHING, ABOUT_TO_TRIGGER, TRIGGER }

    data class Result(val status: Status, val resultQuadrangle: Quadrangle?)
}
