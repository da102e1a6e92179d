/*
 * Shows a document photo with an editable crop quadrangle and a magnifier, and fills in that
 * quadrangle by automatic detection when none is stored. setContainer decodes the original image
 * at half resolution into both the border view and the magnifier. If the container already holds a
 * real crop, that crop is shown; otherwise detection runs on a background dispatcher, writes its
 * result back into the container, and then updates the border view on the main thread. Detection
 * needs the view tree's lifecycle owner, so a request made while detached is parked in
 * imageContainerToDetect and started from onAttachedToWindow.
 */
package com.calvelio.oneclick.commons.geniusscan.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.geniusscansdk.core.DocumentDetector
import com.geniusscansdk.core.Quadrangle
import com.geniusscansdk.ui.BorderDetectionImageView
import com.geniusscansdk.ui.MagnifierBorderDetectionListener
import com.geniusscansdk.ui.MagnifierView
import com.calvelio.oneclick.commons.geniusscan.R
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Container waiting for detection until the view is attached; only the latest request is kept,
     * and it is cleared once launched or once a stored quad makes detection unnecessary.
     */
    private var imageContainerToDetect: ImageContainer? = null
    private val detectionListener: BorderDetectionImageView.BorderDetectionOnTouchListener
    private val magnifierView: MagnifierView

    internal val borderDetectionView: BorderDetectionImageView

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.merge_crop_view, this, true)
        borderDetectionView = findViewById(R.id.border_detection_view)
        magnifierView = findViewById(R.id.magnifier_view)

        // The same listener instance is passed to the border view below, which links corner
        // touches on that view to the magnifier it wraps.
        detectionListener = MagnifierBorderDetectionListener(magnifierView)

        borderDetectionView.setOverlayColor(Color.WHITE)
        borderDetectionView.setListener(detectionListener)
    }

    fun setContainer(container: ImageContainer) = attachContainer(container)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clearing before launching keeps a second attach from running detection again for the
        // same container.
        imageContainerToDetect?.let { container ->
            imageContainerToDetect = null
            launchDetectFrame(container)
        }
    }

    private fun attachContainer(container: ImageContainer) {
        val absolutePath = container.originalImage.getAbsolutePath(context)
        // inSampleSize 2 halves both sides, so a 4000x3000 file becomes a 2000x1500 bitmap with a
        // quarter of the pixels; detection still reads the full-size file.
        val bitmap = BitmapFactory.Options().apply {
            inSampleSize = 2
        }.let { opts ->
            BitmapFactory.decodeFile(absolutePath, opts)
        }

        borderDetectionView.setImageBitmap(bitmap)
        magnifierView.setBitmap(bitmap)

        val quad = container.quadrangle
        // Empty and full-image quads are treated as not yet cropped, and detectFrame stores a
        // full-image quad when it finds nothing, so such an image is detected again on every
        // setContainer.
        if (quad == null || quad.isEmpty || quad.isFullImage) {
            launchDetectFrame(container)
        } else {
            // Drops any deferred detection from an earlier container so a later attach cannot
            // overwrite this quad.
            imageContainerToDetect = null
            borderDetectionView.setQuad(quad)
            borderDetectionView.invalidate()
        }
    }

    // Runs frame detection now if attached, otherwise defers it until the view is attached
    private fun launchDetectFrame(container: ImageContainer) {
        if (isAttachedToWindow) {
            // Detect the frame once the owning lifecycle is resumed
            findViewTreeLifecycleOwner()!!.lifecycleScope.launchWhenResumed {
                detectFrame(container)
            }
        } else {
            imageContainerToDetect = container
        }
    }

    private suspend fun detectFrame(imageContainer: ImageContainer) {
        withContext(Dispatchers.Default) {
            // Find border in the image
            val detector = DocumentDetector.create(context)

            val file = File(imageContainer.originalImage.getAbsolutePath(context))
            // Reads the image file by path, so detection works on the full-resolution file, not on
            // the sampled bitmap.
            val detectedFrame = detector.detectDocument(file)

            // Replace detected frame with full image if nothing could be detected in the image
            val frameToStore = if (detectedFrame.isEmpty) {
                Quadrangle.createFullQuadrangle()
            } else {
                detectedFrame
            }

            // Store the detected frame in the ImageContainer
            imageContainer.quadrangle = frameToStore

            // setQuad and invalidate touch the view, so they are switched back to the main thread.
            withContext(Dispatchers.Main) {
                // After initializing frame values, crop view is updated
                borderDetectionView.setQuad(frameToStore)

                // Redraw the view with the new frame
                borderDetectionView.invalidate()
            }
        }
    }
}
