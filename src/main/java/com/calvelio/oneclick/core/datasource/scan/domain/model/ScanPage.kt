/*
 * One scanned page, tied to its container by id, holding original and enhanced image URIs.
 */
package com.calvelio.oneclick.core.datasource.scan.domain.model

data class ScanPage(
    val id: String,
    val containerId: String,
    val uriOriginal: String,
    val uriEnhanced: String,
    var quadrangle: Quadrangle? = null,
    var imageFilter: String? = null,
    var pageOrder: Int = 0,
)
