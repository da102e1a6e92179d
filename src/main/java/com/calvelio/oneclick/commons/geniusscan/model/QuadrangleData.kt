/*
 * Wraps a Quadrangle so it can travel in a Parcel, be compared by value and be copied. Equality
 * and hashing both use the contents of the points array, so two wrappers with equal points are
 * equal even when they hold different arrays.
 */
package com.calvelio.oneclick.commons.geniusscan.model

import android.os.Parcel
import android.os.Parcelable
import com.geniusscansdk.core.Quadrangle

class QuadrangleData(
    val quadrangle: Quadrangle
) : Parcelable {

    /**
     * Reads back the one Parcelable that writeToParcel writes; the non-null assertion throws if
     * the parcel holds null there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Quadrangle::class.java.classLoader)!!
    )

    fun copyDeep(): QuadrangleData {
        // The copy gets a new points array from copyOf, so replacing an entry in one wrapper's
        // array does not change the other's.
        return QuadrangleData(
            Quadrangle(quadrangle.points.copyOf())
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QuadrangleData

        if (!quadrangle.points.contentEquals(other.quadrangle.points)) return false

        return true
    }

    override fun hashCode(): Int = quadrangle.points.contentHashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(quadrangle, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QuadrangleData> {
        override fun createFromParcel(parcel: Parcel): QuadrangleData
                = QuadrangleData(parcel)

        override fun newArray(size: Int): Array<QuadrangleData?> = arrayOfNulls(size)
    }
}
