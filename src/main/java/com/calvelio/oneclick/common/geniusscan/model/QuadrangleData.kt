/*
 * Wraps an SDK Quadrangle so it can be parcelled and compared by its corner coordinates. equals
 * and hashCode compare the points array by content, so two wrappers with the same coordinates are
 * equal and hash alike.
 */
package com.calvelio.oneclick.common.geniusscan.model

import android.os.Parcel
import android.os.Parcelable
import com.geniusscansdk.core.Quadrangle

class QuadrangleData(
    val quadrangle: Quadrangle
) : Parcelable {
    /**
     * Reads with Quadrangle's class loader, and the non-null assertion throws if the parcel holds
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Quadrangle::class.java.classLoader)!!
    )

    /**
     * Copies the points array, so changing the copy never changes this instance.
     */
    fun copyDeep(): QuadrangleData {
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

    override fun hashCode(): Int {
        return quadrangle.points.contentHashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(quadrangle, flags)
    }

    override fun describeContents(): Int {
        // Zero reports that no special objects such as file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuadrangleData> {
        override fun createFromParcel(parcel: Parcel): QuadrangleData {
            return QuadrangleData(parcel)
        }

        override fun newArray(size: Int): Array<QuadrangleData?> {
            return arrayOfNulls(size)
        }
    }
}
