/*
 * Wraps a single fragment string so it can travel in a Parcel, writing and reading exactly one
 * string.
 */
package com.calvelio.oneclick.core.runtime.applinks.model

import android.os.Parcel
import android.os.Parcelable

data class FragmentData(val fragment: String) : Parcelable {
    /**
     * Throws if the parcel holds a null string at this position, so the writer must always supply
     * a non-null fragment.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fragment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FragmentData> {
        override fun createFromParcel(parcel: Parcel): FragmentData {
            return FragmentData(parcel)
        }

        override fun newArray(size: Int): Array<FragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
