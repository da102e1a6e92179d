/*
 * Extends NavigationCommand so that a crop destination also carries the image container to crop
 * and its rotation angle.
 */
package com.calvelio.oneclick.commons.geniusscan.navigation

import com.geniusscansdk.core.RotationAngle
import com.calvelio.oneclick.commons.geniusscan.model.ImageContainer
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationCommand

interface CropNavigationCommand: NavigationCommand {
    val container: ImageContainer
    val rotationAngle: RotationAngle
}
