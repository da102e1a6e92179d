/*
 * Converts between the stored scan models, which keep URIs and filters as strings, and the
 * in-memory scan models. It also maps flash modes between the app's enum and the SDK enum.
 */
package com.calvelio.oneclick.common.geniusscan.model

import android.net.Uri
import com.geniusscansdk.core.FilterType
import com.calvelio.oneclick.core.datasource.scan.domain.model.Quadrangle
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanContainer
import com.calvelio.oneclick.core.datasource.scan.domain.model.ScanPage
import com.geniusscansdk.camera.FlashMode as SDKFlashMode
import com.geniusscansdk.core.Quadrangle as SDKQuadrangle

fun ScanContainer.map() = ScanPackage(
    id = id,
    imageContainers = pages
        .sortedBy { it.pageOrder }
        .map { it.map() }
        .toMutableList(),
    category = categoryId
)

fun ScanPage.map() = ImageContainer(
    id = id,
    packageId = containerId,
    pageOrder = pageOrder,
    imageOriginal = Image(Uri.parse(uriOriginal)),
    imageEnhanced = Image(Uri.parse(uriEnhanced)),
    quadrangleData = quadrangle.map(),
    filterType = mapToFilterType(imageFilter)
)

fun ImageContainer.map() = ScanPage(
    id = id,
    containerId = packageId,
    pageOrder = pageOrder,
    uriOriginal = originalUri().toString(),
    uriEnhanced = enhancedUri().toString(),
    quadrangle = quadrangle.map(),
    imageFilter = filterType.map()
)

/**
 * Filter names go through FilterTypeStrings in both directions, and both directions accept null.
 */
private fun FilterType?.map(): String? = FilterTypeStrings.filterTypeToString(this)

private fun mapToFilterType(string: String?): FilterType? = FilterTypeStrings.stringToFilterType(string)

/**
 * The eight coordinates are copied in x1, y1 … x4, y4 order; a null quadrangle stays null.
 */
fun Quadrangle?.map(): QuadrangleData? =
    if (this != null)
        QuadrangleData(
            SDKQuadrangle(x1, y1, x2, y2, x3, y3, x4, y4)
        )
    else
        null

/**
 * Reads points[0] to points[7] in the same x,y order as the mapping above, so the array must hold
 * at least eight values.
 */
fun SDKQuadrangle?.map(): Quadrangle? =
    if (this != null)
        Quadrangle(
            points[0],
            points[1],
            points[2],
            points[3],
            points[4],
            points[5],
            points[6],
            points[7]
        )
    else
        null

fun FlashMode.map(): SDKFlashMode = when (this) {
    FlashMode.Auto -> SDKFlashMode.AUTO
    FlashMode.On -> SDKFlashMode.ON
    FlashMode.Off -> SDKFlashMode.OFF
}

/**
 * A null or unlisted SDK mode falls back to Off.
 */
fun SDKFlashMode?.map(): FlashMode = when (this) {
    SDKFlashMode.AUTO -> FlashMode.Auto
    SDKFlashMode.ON -> FlashMode.On
    else -> FlashMode.Off
}
