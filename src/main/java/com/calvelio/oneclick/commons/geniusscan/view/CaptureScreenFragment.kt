/*
 * Hosts the scanning SDK's camera ScanFragment on a capture screen and keeps an activity-scoped
 * LegacyCaptureViewModel informed of readiness and user guidance. Setup runs in lifecycle order:
 * onCreateView initialises the SDK and inflates the layout, onStart wires the child ScanFragment
 * once, and onResume starts the camera. Border-detection results, package-state changes,
 * auto-capture toggles and camera callbacks all feed into updateScanState. That method rebuilds
 * the shutter and readiness flags from the private fields and publishes a new ScanState only when
 * it differs from the last one. A picture is taken either when the detector triggers with
 * auto-capture on or when the view model emits a TakePhoto effect.
 */
package com.calvelio.oneclick.commons.geniusscan.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.geniusscansdk.camera.CameraManager
import com.geniusscansdk.camera.ScanFragment
import com.geniusscansdk.camera.realtime.BorderDetector
import com.geniusscansdk.core.QuadStreamAnalyzer
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.commons.geniusscan.GeniusscanSdk
import com.calvelio.oneclick.commons.geniusscan.R
import com.calvelio.oneclick.commons.geniusscan.databinding.FragmentCaptureBinding
import com.calvelio.oneclick.commons.geniusscan.model.FlashMode
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.commons.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.commons.geniusscan.viewmodel.PackageState
import com.calvelio.oneclick.commons.geniusscan.viewmodel.ScanState
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
internal class CaptureScreenFragment : Hilt_CaptureScreenFragment(), ScanFragment.CameraCallbackProvider {

    private lateinit var binding: FragmentCaptureBinding
    private lateinit var scanFragment: ScanFragment
    /**
     * Guards initScanFragment so it runs once per view; onCreateView resets it, so a recreated
     * view gets wired again.
     */
    private var scanFragmentInitialized = false

    @Inject
    lateinit var scanLibrary: GeniusscanSdk

    private val legacyCaptureViewModel: LegacyCaptureViewModel by activityViewModels<LegacyCaptureViewModel>()

    /**
     * Last state sent to the view model; updateScanState compares against it to skip publishing an
     * equal state.
     */
    private var scanState: ScanState = ScanState()

    private var isCameraReady: Boolean = false
    /**
     * Starting at Loading keeps the shutter disabled until the view model reports Succeed or
     * Error.
     */
    private var packageState: PackageState = PackageState.Loading
    private var isCapturing: Boolean = false
    private var autoCaptureEnabled: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        scanFragmentInitialized = false
        initSDK()
        binding = FragmentCaptureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (!scanFragmentInitialized) {
            initScanFragment()
        }
    }

    /**
     * Each parameter defaults to the current value, so callers pass only what changed. Example:
     * camera ready, not capturing, package Loading gives isReady true, isPackageReady false, so
     * shutterDisabled is true and the preview is disabled.
     */
    private fun updateScanState(
        newPackageState: PackageState = packageState,
        newCameraReady: Boolean = isCameraReady,
        newCapturing: Boolean = isCapturing,
        newAutoCaptureEnabled: Boolean = autoCaptureEnabled,
        newQuadrangleResult: QuadStreamAnalyzer.Result? = scanState.userGuidance.quadrangleResult
    ) {
        packageState = newPackageState
        isCameraReady = newCameraReady
        isCapturing = newCapturing
        autoCaptureEnabled = newAutoCaptureEnabled

        val isReady = isCameraReady && !isCapturing
        val isPackageReady = packageState == PackageState.Succeed || packageState == PackageState.Error
        // The shutter stays off unless the package state has settled and the camera is ready and
        // not capturing.
        val shutterDisabled = !(isPackageReady && isReady)

        val updatedUserGuidance = scanState.userGuidance.copy(
            quadrangleResult = newQuadrangleResult,
            autoCaptureEnabled = autoCaptureEnabled,
            shutterDisabled = shutterDisabled
        )
        // The preview is switched only while ready; during a capture or before the camera is ready
        // it is left as it was.
        if (isReady) scanFragment.setPreviewEnabled(isPackageReady)

        val newScanState = ScanState(
            isReady = isReady,
            userGuidance = updatedUserGuidance
        )
        // The view model is told only when the new state is not equal to the stored one.
        if (newScanState != scanState) {
            scanState = newScanState
            legacyCaptureViewModel.setScanState(scanState)
        }
    }

    private fun initScanFragment() {
        // The container view must hold a ScanFragment, or this cast throws.
        scanFragment = childFragmentManager.findFragmentById(R.id.fragment_container_view) as ScanFragment
        scanFragment.apply {
            setOverlayColor(Color.WHITE)
            setPreviewAspectFill(true)
            setRealTimeDetectionEnabled(true)
            setFocusIndicator(binding.focusIndicator)
            setAutoTriggerAnimationEnabled(autoCaptureEnabled)
            setFlashMode(legacyCaptureViewModel.flashMode.cameraValue)

            // The listener is bound to this fragment's lifecycle.
            borderDetectorEventListener(
                this,
                this@CaptureScreenFragment.lifecycle,
                object : BorderDetector.BorderDetectorListener {
                    override fun onBorderDetectionResult(result: QuadStreamAnalyzer.Result) {
                        // With auto-capture off, detection is reset after every result, and the
                        // trigger branch below is skipped.
                        if (!autoCaptureEnabled) {
                            scanFragment.resetBorderDetection()
                        }
                        if (result.status == QuadStreamAnalyzer.Status.TRIGGER && autoCaptureEnabled) {
                            // When the view model returns no container, no picture is taken, but
                            // guidance is still updated below.
                            val newImageContainer = legacyCaptureViewModel.getNewImageContainer(result.resultQuadrangle)
                            if (newImageContainer != null) {
                                takePicture(imageContainer = newImageContainer)
                            }
                        }
                        // Passing isCapturing keeps the value that takePicture may just have set
                        // to true.
                        updateScanState(newCapturing = isCapturing, newQuadrangleResult = result)
                    }

                    override fun onBorderDetectionFailure(exception: Exception) {
                        //NOP
                    }
                }
            ).apply {
                enabled = true
            }

            legacyCaptureViewModel.packageStateLiveData.observe(this@CaptureScreenFragment.viewLifecycleOwner) { state: PackageState ->
                if (packageState != state) {
                    updateScanState(newPackageState = state)
                }
            }

            // Collection is suspended while the view is below STARTED.
            this@CaptureScreenFragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                legacyCaptureViewModel.autoCaptureEnabledFlow.collect { autoMode ->
                    setAutoTriggerAnimationEnabled(autoMode)
                    // Turning auto-capture on restarts detection from a fresh state.
                    if (autoMode) {
                        resetBorderDetection()
                    }
                    if (autoCaptureEnabled != autoMode) {
                        updateScanState(newAutoCaptureEnabled = autoMode)
                    }
                }
            }

            this@CaptureScreenFragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                legacyCaptureViewModel.legacyEffect.collect { effect ->
                    when (effect) {
                        is LegacyCaptureViewModel.LegacyEffect.TakePhoto -> takePicture(effect.imageContainer)
                        is LegacyCaptureViewModel.LegacyEffect.ToggleFlash -> legacyCaptureViewModel.setFlashMode(
                            FlashMode.fromCameraValue(scanFragment.toggleFlashMode())
                        )

                        else -> {
                            //NOP
                        }
                    }
                }
            }

            // The first publish happens with the camera not yet ready, so the shutter starts
            // disabled.
            scanFragmentInitialized = true
            updateScanState()
        }
    }

    private fun takePicture(imageContainer: ImageContainer) {
        // The camera writes the picture to the container's original-image path.
        val imageFile = imageContainer.originalImage.getAbsolutePath(requireContext()).let(::File)
        scanFragment.takePicture(imageFile, false)
        // Disables the shutter until onPictureTaken clears the capturing flag.
        updateScanState(newCapturing = true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume and relies on onStart having already assigned scanFragment.
        scanFragment.initializeCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun getCameraManagerCallback(): CameraManager.Callback = object : CameraManager.Callback {
        // The orientation in degrees becomes a RotationAngle; clearing the capturing flag can
        // re-enable the shutter.
        override fun onPictureTaken(orientation: Int, file: File) {
            legacyCaptureViewModel.onPictureTaken(RotationAngle.fromDegrees(orientation))
            updateScanState(newCapturing = false)
        }

        override fun onCameraReady() {
            // Camera readiness is only ever set to true here.
            updateScanState(newCameraReady = true)
        }

        override fun onCameraFailure() {
            //NOP
        }

        override fun onShutterTriggered() {
            //NOP
        }

        override fun onPreviewFrame(data: ByteArray?, width: Int, height: Int, rotation: Int) {
            //NOP
        }
    }

    private fun initSDK() {
        // A failure is logged and not rethrown, so the view is still inflated.
        try {
            scanLibrary.initialize()
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
        }
    }

    companion object {
        private const val TAG = "CaptureScreenFragment"
    }

}
