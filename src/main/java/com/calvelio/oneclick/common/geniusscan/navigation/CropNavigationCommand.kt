package com.calvelio.oneclick.common.geniusscan.navigation

import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.common.geniusscan.model.ImageContainer
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

/**
 * Keeps the container and angle as typed values, so callers can read them without parsing the
 * route string.
 */
interface CropNavigationCommand : NavigationCommand {

    /**
     * The container of which image will be cropped
     */
    val container: ImageContainer

    /**
     * The given angle to the crop image by
     */
    val rotationAngle: RotationAngle
}
