// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: its camera
// fragment. The camera is the device's; this plain Fragment opens none, so the host is told the
// camera failed and a picture request ends in onError.
package com.geniusscansdk.camera

import androidx.fragment.app.Fragment
import com.geniusscansdk.camera.realtime.BorderDetector
import com.geniusscansdk.core.RotationAngle
import java.io.File

enum class FlashMode { AUTO, ON, OFF }

abstract class FileImageCaptureCallback(val file: File) {
    abstract fun onImageCaptured(rotationAngle: RotationAngle)
    abstract fun onError(error: Exception)
}

class ScanFragment : Fragment() {

    interface Callback {
        fun onCameraReady()
        fun onCameraFailure()
        fun onShutterTriggered()
        fun onPreviewFrame(bytes: ByteArray?, width: Int, height: Int, format: Int)
    }

    /** Implemented by the fragment or activity that hosts the scan fragment. */
    interface CameraCallbackProvider {
        fun getCameraCallback(): Callback
    }

    private var flashMode = FlashMode.AUTO

    private fun cameraCallback(): Callback? =
        (parentFragment as? CameraCallbackProvider ?: activity as? CameraCallbackProvider)?.getCameraCallback()

    fun initializeCamera() {
        cameraCallback()?.onCameraFailure()
    }

    fun takePicture(callback: FileImageCaptureCallback, focusBeforeCapture: Boolean) {
        callback.onError(IllegalStateException("No camera available"))
    }

    fun setFlashMode(mode: FlashMode) {
        flashMode = mode
    }

    /** Cycles auto, on, off and returns the new mode. */
    fun toggleFlashMode(): FlashMode {
        flashMode = FlashMode.entries[(flashMode.ordinal + 1) % FlashMode.entries.size]
        return flashMode
    }

    fun setBorderDetectorListener(listener: BorderDetector.BorderDetectorListener?) {}
    fun setPreviewEnabled(enabled: Boolean) {}
    fun setPreviewAspectFill(aspectFill: Boolean) {}
    fun setOverlayColor(color: Int) {}
    fun setRealTimeDetectionEnabled(enabled: Boolean) {}
    fun setFocusIndicator(focusIndicator: DefaultFocusIndicator) {}
    fun setAutoTriggerAnimationEnabled(enabled: Boolean) {}
    fun resetBorderDetection() {}
    fun setJpegQuality(quality: Int) {}

    companion object {
        @JvmStatic
        fun createBestForDevice() = ScanFragment()
    }
}
