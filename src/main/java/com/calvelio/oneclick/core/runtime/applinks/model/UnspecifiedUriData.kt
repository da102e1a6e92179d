/*
 * Carries a single Uri through a Parcel when no more specific link data applies, writing and
 * reading only that uri.
 */
package com.calvelio.oneclick.core.runtime.applinks.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class UnspecifiedUriData(val uri: Uri) : Parcelable {
    /**
     * Fails the non-null assertion if the parcel holds no uri at this position.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(UnspecifiedUriData::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnspecifiedUriData> {
        override fun createFromParcel(parcel: Parcel): UnspecifiedUriData {
            return UnspecifiedUriData(parcel)
        }

        override fun newArray(size: Int): Array<UnspecifiedUriData?> {
            return arrayOfNulls(size)
        }
    }
}
