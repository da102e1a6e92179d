// Stand-in for the Genius Scan SDK (com.geniusscansdk), which no public registry serves: the
// quadrangle geometry this app uses. Points are relative to the image (0..1): x1,y1 .. x4,y4.
package com.geniusscansdk.core

import android.os.Parcel
import android.os.Parcelable

enum class RotationAngle {
    ROTATION_0,
    ROTATION_90_CW,
}

class Quadrangle(val points: FloatArray) : Parcelable {

    constructor(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float) :
        this(floatArrayOf(x1, y1, x2, y2, x3, y3, x4, y4))

    /** No corner was found: all points are zero. */
    val isEmpty: Boolean
        get() = points.all { it == 0f }

    /** The quadrangle covers the whole image. */
    val isFullImage: Boolean
        get() = points.contentEquals(createFullQuadrangle().points)

    /** The same region after the image is turned by [angle]: 90 degrees clockwise maps (x, y) to (1 - y, x). */
    fun rotate(angle: RotationAngle): Quadrangle = when (angle) {
        RotationAngle.ROTATION_0 -> Quadrangle(points.copyOf())
        RotationAngle.ROTATION_90_CW -> Quadrangle(FloatArray(points.size) { i ->
            if (i % 2 == 0) 1f - points[i + 1] else points[i - 1]
        })
    }

    override fun toString(): String = "Quadrangle${points.contentToString()}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloatArray(points)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmStatic
        fun createFullQuadrangle() = Quadrangle(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Quadrangle> {
            override fun createFromParcel(parcel: Parcel) = Quadrangle(parcel.createFloatArray()!!)
            override fun newArray(size: Int) = arrayOfNulls<Quadrangle>(size)
        }
    }
}
