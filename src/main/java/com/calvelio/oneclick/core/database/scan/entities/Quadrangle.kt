package com.calvelio.oneclick.core.database.scan.entities

import com.squareup.moshi.JsonClass

/**
 * Mutable DTO class that represents the quadrangle coordinates of a page
 */
@JsonClass(generateAdapter = true)
data class Quadrangle(var x1: Float, var y1: Float, var x2: Float, var y2: Float, var x3: Float, var y3: Float, var x4: Float, var y4: Float)
