/*
 * Builds a Coil request for an avatar that circle-crops the image at its original size. It uses
 * the raw URL as both memory and disk cache key, so entries can later be evicted by URL alone.
 */
package com.calvelio.oneclick.core.runtime.authentication.coil

import android.content.Context
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.CircleCropTransformation

object AvatarImageRequestBuilder {
    fun create(
        context: Context,
        url: String
    ) = ImageRequest.Builder(context)
        .data(url)
        .memoryCacheKey(url)
        .diskCacheKey(url)
        .size(Size.ORIGINAL)
        .transformations(CircleCropTransformation())
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
}
