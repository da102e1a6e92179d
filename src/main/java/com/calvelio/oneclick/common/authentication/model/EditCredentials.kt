/*
 * Holds credentials while they are being edited. The default domain is required and url, access
 * number, username and password are optional. It implements Parcelable by hand so it can travel in
 * a Parcel, for example inside a Bundle.
 */
package com.calvelio.oneclick.common.authentication.model

import android.os.Parcel
import android.os.Parcelable

data class EditCredentials(
    val defaultDomain: String,
    val url: String? = null,
    val accessNumber: String? = null,
    val username: String? = null,
    val password: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. The !! on defaultDomain
     * throws if the parcel holds null there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must stay in step with the parcel constructor, or fields would be read into
     * the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultDomain)
        parcel.writeString(url)
        parcel.writeString(accessNumber)
        parcel.writeString(username)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditCredentials> {
        override fun createFromParcel(parcel: Parcel): EditCredentials {
            return EditCredentials(parcel)
        }

        override fun newArray(size: Int): Array<EditCredentials?> {
            return arrayOfNulls(size)
        }
    }
}
