/*
 * Converts between the domain scan models and this package's ScanPackage, ImageContainer and
 * QuadrangleData. The overloaded map functions are picked by argument type. URIs travel as
 * strings. Filter types go through FilterTypeStrings in both directions.
 */
package com.calvelio.oneclick.commons.geniusscan.model

import android.net.Uri
import com.geniusscansdk.core.FilterType
import com.calvelio.oneclick.core.datasource.scan.domain.model.Quadrangle
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage

fun map(scanContainer: ScanContainer): ScanPackage {
    val imageContainers = ArrayList<ImageContainer>()
    // Sorting makes list order follow pageOrder whatever order the domain holds. sortedBy is
    // stable, so pages with equal pageOrder keep their input order.
    scanContainer.pages.sortedBy { it.pageOrder }.forEach { imageContainers.add(map(it)) }

    return ScanPackage(
        id = scanContainer.id, imageContainers = imageContainers, category = scanContainer.categoryId,
    )
}

fun map(scanPage: ScanPage): ImageContainer {
    // distortionCorrectionEnabled is not passed, so every mapped page gets the default true.
    return ImageContainer(
        id = scanPage.id,
        packageId = scanPage.containerId,
        pageOrder = scanPage.pageOrder,
        quadrangle = map(scanPage.quadrangle),
        filterType = mapToFilterType(scanPage.imageFilter),
        imageOriginal = Image(Uri.parse(scanPage.uriOriginal)),
        imageEnhanced = Image(Uri.parse(scanPage.uriEnhanced))
    )
}

/**
 * The distortion flag is not written to ScanPage, so it is not kept through a round trip.
 */
fun map(imageContainer: ImageContainer): ScanPage {
    return ScanPage(
        id = imageContainer.id,
        containerId = imageContainer.packageId,
        pageOrder = imageContainer.pageOrder,
        quadrangle = map(imageContainer.getQuadrangle()),
        uriOriginal = imageContainer.originalUri().toString(),
        uriEnhanced = imageContainer.enhancedUri().toString(),
        imageFilter = map(imageContainer.getFilterType()),
    )
}

private fun map(filterType: FilterType?): String? = FilterTypeStrings.filterTypeToString(filterType)

private fun mapToFilterType(filterString: String?): FilterType? = FilterTypeStrings.stringToFilterType(filterString)

/**
 * Null maps to null. Otherwise the domain corners are handed over in the order x1, y1 through x4,
 * y4.
 */
fun map(quadrangle: Quadrangle?): QuadrangleData? =
    quadrangle?.let {
        QuadrangleData(
            com.geniusscansdk.core.Quadrangle(
                it.x1, it.y1, it.x2, it.y2,
                it.x3, it.y3, it.x4, it.y4

            )
        )
    }

/**
 * points indices 0 to 7 are read in the same order the other map passes x1 to y4, so corner order
 * survives a round trip.
 */
fun map(quadrangle: com.geniusscansdk.core.Quadrangle?): Quadrangle? =
    quadrangle?.let {
        Quadrangle(
            it.points[0], it.points[1], it.points[2], it.points[3],
            it.points[4], it.points[5], it.points[6], it.points[7]
        )
    }
