/*
 * Hosts the scanning SDK's camera fragment as a child, links its real-time border detection to
 * automatic capture, and publishes a combined ScanState to an activity-scoped
 * LegacyCaptureViewModel. onCreateView initializes the SDK and adds the child fragment, and
 * onViewCreated configures it and subscribes to package state, the auto-capture flag and effects
 * from the view model. onResume initializes the camera, and onCameraReady marks it ready. Changes
 * made here to package state, camera readiness, capturing, auto-capture or the detected quadrangle
 * all go through updateScanState, which rebuilds and publishes the state. takePicture pauses
 * border detection while a shot is in flight and resumes it on success or error.
 */
package com.calvelio.oneclick.common.geniusscan.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.geniusscansdk.camera.FileImageCaptureCallback
import com.geniusscansdk.camera.ScanFragment
import com.geniusscansdk.camera.realtime.BorderDetector
import com.geniusscansdk.core.QuadStreamAnalyzer
import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.common.geniusscan.GeniusscanSdk
import com.calvelio.oneclick.common.geniusscan.R
import com.calvelio.oneclick.common.geniusscan.databinding.FragmentCaptureXBinding
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.model.map
import com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel
import com.calvelio.oneclick.common.geniusscan.viewmodel.PackageState
import com.calvelio.oneclick.common.geniusscan.viewmodel.ScanState
import com.calvelio.oneclick.libraries.architecture.events.EventListener
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CaptureScreenFragmentX : Hilt_CaptureScreenFragmentX(), ScanFragment.CameraCallbackProvider {

    companion object {

        private const val TAG = "CaptureScreenFragmentX"
    }

    @Inject
    lateinit var scanLibrary: GeniusscanSdk

    private lateinit var binding: FragmentCaptureXBinding
    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var scanFragment: ScanFragment

    private var isCameraReady = false
    private var isCapturing = false
    /**
     * The same value goes to the SDK in initSDK and to the camera in onCameraReady.
     */
    private val jpegQuality = 75

    internal val legacyCaptureViewModel: LegacyCaptureViewModel by activityViewModels()
    /**
     * Replaced on every initScanFragment call, and the previous listener is disabled first.
     */
    internal var borderDetectorEventListener: EventListener? = null

    private var scanState: ScanState = ScanState()
    /**
     * Starts as Loading until the view model's LiveData delivers a different state.
     */
    private var packageState: PackageState = PackageState.Loading

    /**
     * Tracks the last value sent to setPreviewEnabled, so the call is made only when the value
     * changes.
     */
    private var isPreviewEnabled = true

    // Use auto capturing if true
    // Use manual capturing otherwise
    internal var autoCaptureEnabled: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initSDK()

        binding = FragmentCaptureXBinding.inflate(inflater, container, false)
        scanFragment = ScanFragment.createBestForDevice()

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container_view, scanFragment)
        transaction.commit()

        return binding.root
    }

    /**
     * Each parameter defaults to the current value, so callers pass only what changed; the fields
     * are stored before the derived values are computed.
     */
    private fun updateScanState(
        newPackageState: PackageState = this.packageState,
        newCameraReady: Boolean = this.isCameraReady,
        newCapturing: Boolean = this.isCapturing,
        newAutoCaptureEnabled: Boolean = this.autoCaptureEnabled,
        newQuadrangleResult: QuadStreamAnalyzer.Result = scanState.userGuidance.quadrangleResult
    ) {
        packageState = newPackageState
        isCameraReady = newCameraReady
        isCapturing = newCapturing
        autoCaptureEnabled = newAutoCaptureEnabled

        val isReadyToCapture = newCameraReady && newCapturing.not()
        // packageState was already overwritten above, so both checks use the new state. For
        // example, Succeed with the camera ready and not capturing gives forceHide true.
        val isInReviewState = newPackageState == PackageState.Succeed ||
            this.packageState == PackageState.Error

        // The guidance is hidden only when the package is in review (Succeed or Error) while the
        // camera is idle and ready.
        val newUserGuidance = scanState.userGuidance.copy(
            quadrangleResult = newQuadrangleResult,
            autoCaptureEnabled = autoCaptureEnabled,
            forceHide = isInReviewState && isReadyToCapture
        )

        // The preview is switched only while the camera is ready and idle, so a capture in
        // progress never has its preview toggled; the preview follows isInReviewState, true for
        // Succeed or Error and false otherwise.
        if (isReadyToCapture) {
            if (isPreviewEnabled != isInReviewState) {
                scanFragment.setPreviewEnabled(isInReviewState)
                isPreviewEnabled = isInReviewState
            }
        }

        // cameraEnabled is true only when the camera is ready and no capture is running.
        scanState = ScanState(
            cameraEnabled = isReadyToCapture,
            userGuidance = newUserGuidance
        )

        legacyCaptureViewModel.setScanState(scanState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initScanFragment()
    }

    private fun initScanFragment() {
        scanFragment.setPreviewAspectFill(false)
        scanFragment.setOverlayColor(Color.WHITE)

        scanFragment.setRealTimeDetectionEnabled(true)
        scanFragment.setFocusIndicator(binding.focusIndicator)
        scanFragment.setAutoTriggerAnimationEnabled(autoCaptureEnabled)

        // Disabling the old listener before replacing it keeps a single active listener if this
        // method runs again.
        borderDetectorEventListener?.enabled = false
        borderDetectorEventListener = scanFragment.borderDetectorEventListener(
            lifecycle,
            object : BorderDetector.BorderDetectorListener {
                override fun onBorderDetectionResult(result: QuadStreamAnalyzer.Result) {
                    if (!autoCaptureEnabled) {
                        scanFragment.resetBorderDetection()
                    }
                    if (result.status == QuadStreamAnalyzer.Status.TRIGGER &&
                        autoCaptureEnabled
                    ) {
                        // A null container from the view model means no picture is taken for this
                        // trigger.
                        legacyCaptureViewModel.getNewImageContainer(result.resultQuadrangle)
                            ?.let {
                                takePicture(it)
                            }
                    }
                    // Passes the current capturing flag, which is already true if takePicture just
                    // started, so this update does not clear it.
                    updateScanState(
                        newCapturing = isCapturing,
                        newQuadrangleResult = result
                    )
                }

                override fun onBorderDetectionFailure(exception: Exception) {
                }
            }
        )
        borderDetectorEventListener!!.enabled = true

        // Only a state different from the stored one triggers an update; a null emission would
        // throw at the non-null assertion.
        legacyCaptureViewModel.packageStateLiveData
            .observe(viewLifecycleOwner) {
                if (packageState != it) {
                    updateScanState(
                        newPackageState = it!!
                    )
                }
            }

        lifecycleScope.launch {
            // Collection stops when the lifecycle falls below STARTED and restarts when it is
            // started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                legacyCaptureViewModel.autoCaptureEnabledFlow.collect {
                    scanFragment.setAutoTriggerAnimationEnabled(it)
                    if (it) {
                        scanFragment.resetBorderDetection()
                    }

                    // updateScanState runs only on a real change, while the animation flag and the
                    // detection reset are applied on every emission.
                    if (autoCaptureEnabled != it) {
                        updateScanState(newAutoCaptureEnabled = it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                legacyCaptureViewModel.legacyEffect.collect { legacyEffect ->
                    when (legacyEffect) {
                        is LegacyCaptureViewModel.LegacyEffect.TakePhoto -> {
                            Timber.tag(TAG).d("LegacyCaptureViewModel.LegacyEffect.TakePhoto")
                            takePicture(legacyEffect.imageContainer)
                        }
                        is LegacyCaptureViewModel.LegacyEffect.ToggleFlash -> {
                            // Toggles the camera flash and stores the resulting mode, mapped to
                            // the app's type, in the view model.
                            legacyCaptureViewModel.setFlashMode(
                                scanFragment.toggleFlashMode().map()
                            )
                        }
                        is LegacyCaptureViewModel.LegacyEffect.NoEffect -> {
                            // do nothing
                        }
                    }
                }
            }
        }

        // Publishes an initial state once all listeners and collectors are set up.
        updateScanState()
    }

    private fun takePicture(
        imageContainer: ImageContainer,
        focusBeforeAutoTrigger: Boolean = true
    ) {
        // Detection is paused so border results cannot start a second capture while this one is
        // pending.
        borderDetectorEventListener?.enabled = false
        // The captured image is written to the absolute path of the container's original image.
        val outputFile =
            File(imageContainer.originalImage.getAbsolutePath(requireContext()))

        scanFragment.takePicture(object : FileImageCaptureCallback(outputFile) {
            override fun onImageCaptured(rotationAngle: RotationAngle) {
                // The view model gets the rotation angle; both this path and onError clear
                // capturing and re-enable detection.
                legacyCaptureViewModel.onPictureTaken(rotationAngle)
                updateScanState(newCapturing = false)
                borderDetectorEventListener?.enabled = true
            }

            override fun onError(error: Exception) {
                Timber.tag(TAG).e(error)
                updateScanState(newCapturing = false)
                borderDetectorEventListener?.enabled = true
            }
        }, focusBeforeAutoTrigger)
        // Marks capturing true after the request is issued, which disables the camera and, when
        // ready, locks the preview state.
        updateScanState(newCapturing = true)
    }

    override fun onResume() {
        super.onResume()
        // The camera is initialized again on every resume.
        scanFragment.initializeCamera()
    }

    override fun getCameraCallback(): ScanFragment.Callback {
        return object : ScanFragment.Callback {
            /**
             * Quality and the flash mode from the view model are applied only once the camera
             * reports ready, and only then is readiness published.
             */
            override fun onCameraReady() {
                scanFragment.setJpegQuality(jpegQuality)
                scanFragment.setFlashMode(legacyCaptureViewModel.getFlashMode().map())
                updateScanState(newCameraReady = true)
            }

            override fun onCameraFailure() {
            }

            override fun onShutterTriggered() {
            }

            override fun onPreviewFrame(bytes: ByteArray?, width: Int, height: Int, format: Int) {
            }

        }
    }

    /**
     * Failures are only logged, and the fragment goes on creating its view.
     */
    private fun initSDK() {
        try {
            scanLibrary.initialize()
            scanLibrary.setJPGQuality(jpegQuality)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e)
        }
    }
}
