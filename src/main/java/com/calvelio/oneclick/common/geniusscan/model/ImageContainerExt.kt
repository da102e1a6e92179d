/*
 * Rotates a container's original image file in place and runs the Genius Scan processor to write
 * its enhanced image. Each suspend variant only moves the matching blocking call onto
 * Dispatchers.IO. rotateAndProcessImage rotates first and then calls processImage. processImage
 * reads the container's quadrangle, filter and distortion flag, writes a JPEG into filesDir and
 * copies it over the enhanced path. It then stores the quadrangle and filter the processor
 * actually used, so a later run reuses them instead of detecting them again.
 */
package com.calvelio.oneclick.common.geniusscan.model

import android.content.Context
import com.geniusscansdk.core.GeniusScanSDK
import com.geniusscansdk.core.LicenseException
import com.geniusscansdk.core.ProcessingException
import com.geniusscansdk.core.RotationAngle
import com.geniusscansdk.core.ScanProcessor
import com.calvelio.oneclick.libraries.io.mkdirsIfNotExists
import com.calvelio.oneclick.libraries.io.tryDelete
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageContainer.processImageAsync(context: Context) {
    withContext(Dispatchers.IO) {
        processImage(context)
    }
}

suspend fun ImageContainer.rotateImageAsync(
    rotationAngle: RotationAngle,
    context: Context,
    rotateQuadrangle: Boolean = true
) {
    withContext(Dispatchers.IO) {
        rotateImage(rotationAngle, context, rotateQuadrangle)
    }
}

fun ImageContainer.rotateImage(
    rotationAngle: RotationAngle,
    context: Context,
    rotateQuadrangle: Boolean = true
) {
    try {
        // The quadrangle is rotated before the pixels so its corners match the rotated image; with
        // rotateQuadrangle false the stored corners are left as they were.
        if (rotateQuadrangle && quadrangle != null) quadrangle = quadrangle!!.rotate(rotationAngle)

        val originalPath = originalImage.getAbsolutePath(context)

        // Input and output are the same path, so the original file is overwritten. Any
        // IOException, ProcessingException or LicenseException is only printed, and the caller
        // gets no signal.
        GeniusScanSDK.rotateImage(
            originalPath,
            originalPath,
            rotationAngle
        )
    } catch (exception: IOException) {
        exception.printStackTrace()
    } catch (exception: ProcessingException) {
        exception.printStackTrace()
    } catch (exception: LicenseException) {
        exception.printStackTrace()
    }
}

suspend fun ImageContainer.rotateAndProcessImageAsync(
    rotationAngle: RotationAngle,
    context: Context,
    rotateQuadrangle: Boolean = true
) {
    withContext(Dispatchers.IO) {
        rotateAndProcessImage(rotationAngle, context, rotateQuadrangle)
    }
}

fun ImageContainer.rotateAndProcessImage(
    rotationAngle: RotationAngle,
    context: Context,
    rotateQuadrangle: Boolean = true
) {
    try {
        if (rotateQuadrangle && quadrangle != null) quadrangle = quadrangle!!.rotate(rotationAngle)

        val originalPath = originalImage.getAbsolutePath(context)

        GeniusScanSDK.rotateImage(
            originalPath,
            originalPath,
            rotationAngle
        )
    } catch (exception: IOException) {
        exception.printStackTrace()
    } catch (exception: ProcessingException) {
        exception.printStackTrace()
    } catch (exception: LicenseException) {
        exception.printStackTrace()
    }

    // This runs even if the rotation above threw, because those errors were caught. Exceptions
    // from processImage are not caught here and reach the caller.
    processImage(context)
}

fun ImageContainer.processImage(context: Context) {
    val originalPath = originalImage.getAbsolutePath(context)
    val enhancedPath = enhancedImage.getAbsolutePath(context)
    // The container's values are read once into locals; they are replaced with the processor's
    // results only at the end.
    val filterToApply = filterType
    val quadrangleToApply = quadrangle
    val outputFolder = context.filesDir

    outputFolder.mkdirsIfNotExists()

    val processor = ScanProcessor(context)
    // No explicit rotation is requested. A rotation the processor reports in appliedRotation is
    // handled after processing.
    val rotation = ScanProcessor.Rotation.none()
    // With no quadrangle, perspective correction is skipped instead of using a stored crop.
    val perspectiveCorrection = when {
        quadrangleToApply == null -> ScanProcessor.PerspectiveCorrection.none()
        else -> ScanProcessor.PerspectiveCorrection.withQuadrangle(quadrangleToApply)
    }
    val curvatureCorrection = ScanProcessor.CurvatureCorrection.create(
        distortionCorrectionEnabled
    )
    // A null filter asks for automatic enhancement. The filter the processor picks is stored at
    // the end, so a second run uses withFilter with that fixed filter.
    val enhancement = when (filterToApply) {
        null -> ScanProcessor.Enhancement.automatic()
        else -> ScanProcessor.Enhancement.withFilter(filterToApply, true)
    }
    val output = ScanProcessor.OutputConfiguration.file(
        ScanProcessor.OutputFileFormat.JPEG,
        outputFolder
    )
    val configuration = ScanProcessor.Configuration(
        perspectiveCorrection,
        curvatureCorrection,
        enhancement,
        rotation,
        output
    )

    // Failures from process are not caught in this method.
    val result = processor.process(File(originalPath), configuration)

    (result.output as File).copyTo(File(enhancedPath), overwrite = true)
    (result.output as File).tryDelete()

    // Keep the original image and quadrangle in line with the rotation the processor applied
    val finalQuadrangle = when {
        // The original is only touched when the processor reports a rotation other than
        // ROTATION_0.
        result.appliedRotation != RotationAngle.ROTATION_0 -> {
            try {
                // The original is rotated by the same angle so it stays aligned with the enhanced
                // output, and the quadrangle is rotated to match. On IOException the original
                // stays as it was and the unrotated quadrangle is kept.
                GeniusScanSDK.rotateImage(
                    originalPath,
                    originalPath,
                    result.appliedRotation
                )
                result.appliedQuadrangle.rotate(result.appliedRotation)
            } catch (exception: IOException) {
                result.appliedQuadrangle
            }
        }
        else -> result.appliedQuadrangle
    }

    quadrangle = finalQuadrangle
    // After automatic enhancement, this replaces null with the concrete filter that was applied.
    filterType = result.appliedFilter
}
