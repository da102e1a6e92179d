/*
 * Pairs a OneClickApps value with a Uri so both can be passed together as one Parcelable.
 * Serialization writes the app and then the uri, and the parcel constructor reads them back in
 * that same order.
 */
package com.calvelio.oneclick.core.runtime.applinks.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps

data class GoToAppData(val app: OneClickApps, val uri: Uri) : Parcelable {
    /**
     * Reading order must match writeToParcel, app first and uri second; a null for either fails
     * the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(GoToAppData::class.java.classLoader)!!,
        parcel.readParcelable(GoToAppData::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(app, flags)
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoToAppData> {
        override fun createFromParcel(parcel: Parcel): GoToAppData {
            return GoToAppData(parcel)
        }

        override fun newArray(size: Int): Array<GoToAppData?> {
            return arrayOfNulls(size)
        }
    }
}
