/*
 * Passes each clicked page's ImageContainer, unchanged, to the callback given at construction.
 */
package com.calvelio.oneclick.common.geniusscan.view.compose

import com.calvelio.oneclick.common.geniusscan.model.ImageContainer

@Suppress("FunctionNaming")
internal class PageClickForwarder(
    private val onPageClick: (ImageContainer) -> Unit
) : (ImageContainer) -> Unit {
    override fun invoke(imageContainer: ImageContainer) = onPageClick(imageContainer)
}
