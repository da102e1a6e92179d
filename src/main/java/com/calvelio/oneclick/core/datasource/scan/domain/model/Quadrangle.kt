/*
 * A mutable shape of four corners, stored as eight float coordinates, one x/y pair each.
 */
package com.calvelio.oneclick.core.datasource.scan.domain.model

data class Quadrangle(
    var x1: Float,
    var y1: Float,
    var x2: Float,
    var y2: Float,
    var x3: Float,
    var y3: Float,
    var x4: Float,
    var y4: Float,
)
