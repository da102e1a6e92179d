package com.calvelio.oneclick.common.geniusscan.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.common.geniusscan.model.ImageContainerType

object CropCommand {

    private const val ARG_IMAGE_CONTAINER = "imageContainer"
    private const val ARG_ROTATION_ANGLE = "rotationAngle"

    /**
     * Registered route to inject into navigation
     */
    const val destination = "scan/crop/{$ARG_IMAGE_CONTAINER}/{$ARG_ROTATION_ANGLE}"

    /**
     * Declared navigation arguments in to a [CropCommand.destination]
     */
    val arguments: List<NamedNavArgument> = listOf(
        navArgument(ARG_IMAGE_CONTAINER) {
            type = ImageContainerType()
        },
        navArgument(ARG_ROTATION_ANGLE) {
            type = NavType.EnumType(RotationAngle::class.java)
        }
    )

    /**
     * Creates a [CropNavigationCommand] with resolved arguments for Crop section
     *
     * @param container the container of which image will be cropped
     * @param rotationAngle the rotation angle of the image
     */
    fun create(
        container: ImageContainer, rotationAngle: RotationAngle = RotationAngle.ROTATION_0
    ): CropNavigationCommand = object : CropNavigationCommand {
        override val container = container
        override val rotationAngle = rotationAngle
        // The container is sent as JSON in a path segment and read back by ImageContainerType; the
        // angle goes by enum name so EnumType can parse it.
        override val destination = "scan/crop/${container.toJson()}/$rotationAngle"
        override val arguments = CropCommand.arguments
    }
}
