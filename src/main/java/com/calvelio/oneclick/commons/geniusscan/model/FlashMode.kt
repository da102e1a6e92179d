/*
 * Maps flash settings to the camera's string values and back.
 */
package com.calvelio.oneclick.commons.geniusscan.model

enum class FlashMode(val cameraValue: String) {

    Auto("auto"), On("on"), Off("off");

    companion object {
        fun fromCameraValue(value: String): FlashMode {
            return when (value) {
                Auto.cameraValue -> Auto
                On.cameraValue -> On
                Off.cameraValue -> Off
                else -> Off
            }
        }
    }
}
