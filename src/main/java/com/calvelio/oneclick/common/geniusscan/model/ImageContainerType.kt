package com.calvelio.oneclick.common.geniusscan.model

import android.os.Bundle
import androidx.navigation.NavType

/**
 * Navigation argument type of an [ImageContainer]: the route carries it as JSON, the arguments
 * bundle as the parcelable container, which is what the crop view model reads.
 */
class ImageContainerType : NavType<ImageContainer>(isNullableAllowed = false) {

    override fun parseValue(value: String): ImageContainer = ImageContainer.fromJson(value)

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): ImageContainer? = bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: ImageContainer) {
        bundle.putParcelable(key, value)
    }
}
