/*
 * Runs the scan SDK on a page. processImage reads the original file and writes the enhanced file.
 * It corrects perspective from the stored quadrangle, corrects curvature according to the
 * distortion flag, and applies either the stored filter or automatic enhancement. It then saves
 * back the quadrangle and filter the SDK actually applied. rotateImage rotates the original file
 * in place, and optionally the quadrangle first so the crop still fits. It then always
 * reprocesses. The async variants run the same work on Dispatchers.IO.
 */
package com.calvelio.oneclick.commons.geniusscan.model

import android.content.Context
import com.geniusscansdk.core.FilterType
import com.geniusscansdk.core.GeniusScanSDK
import com.geniusscansdk.core.LicenseException
import com.geniusscansdk.core.ProcessingException
import com.geniusscansdk.core.RotationAngle
import com.geniusscansdk.core.ScanProcessor
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("unused")
suspend fun ImageContainer.processImageAsync(context: Context) = withContext(Dispatchers.IO) {
    processImage(context)
}

@Suppress("unused")
suspend fun ImageContainer.rotateImageAsync(rotationAngle: RotationAngle, context: Context, rotateQuadrangle: Boolean = true) =
        withContext(Dispatchers.IO) {
            rotateImage(rotationAngle, context, rotateQuadrangle)
        }

fun ImageContainer.rotateImage(rotationAngle: RotationAngle, context: Context, rotateQuadrangle: Boolean = true) {
    // ROTATION_0 skips rotation, but the page is still reprocessed below.
    if (rotationAngle != RotationAngle.ROTATION_0) {
        // Rotation errors are only printed. processImage still runs after them.
        try {
            if (rotateQuadrangle && getQuadrangle() != null) {
                setQuadrangle(getQuadrangle()!!.rotate(rotationAngle))
            }
            val path = originalImage.getAbsolutePath(context)
            // Input and output are the same path, so the original is overwritten. The enhanced
            // image is then regenerated from it.
            GeniusScanSDK.rotateImage(path, path, rotationAngle)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ProcessingException) {
            e.printStackTrace()
        } catch (e: LicenseException) {
            e.printStackTrace()
        }
    }
    processImage(context)
}

fun ImageContainer.processImage(context: Context) {
    val originalPath = originalImage.getAbsolutePath(context)
    val enhancedPath = enhancedImage.getAbsolutePath(context)

    val filter: FilterType? = getFilterType()
    val perspective = ScanProcessor.PerspectiveCorrection.withQuadrangle(getQuadrangle())
    val curvature = ScanProcessor.CurvatureCorrection.create(this.distortionCorrectionEnabled)
    // With no stored filter the SDK picks one automatically.
    val enhancement = if (filter == null)
        ScanProcessor.Enhancement.automatic()
    else
        ScanProcessor.Enhancement.withFilter(filter)

    val appliedProcessingParameters = ScanProcessor(context).process(
            originalPath, enhancedPath,
            ScanProcessor.Configuration(perspective, curvature, enhancement)
    )
    // The applied values are stored. After an automatic run, the chosen filter is saved, so later
    // runs reuse it instead of choosing again. Nothing here catches errors thrown by process.
    setQuadrangle(appliedProcessingParameters.appliedQuadrangle)
    setFilterType(appliedProcessingParameters.appliedFilter)
}
