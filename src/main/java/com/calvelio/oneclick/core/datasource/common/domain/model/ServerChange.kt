/*
 * Holds the creation, update and deletion timestamps of a server record and who made each change,
 * and lets it cross Android process or component boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor must use the same field order: three date-times, then three strings.
 */
package com.calvelio.oneclick.core.datasource.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.libraries.architecture.extension.readDateTime
import com.calvelio.oneclick.libraries.architecture.extension.writeDateTime
import java.time.LocalDateTime

data class ServerChange(
    var createdAt: LocalDateTime? = null,
    var updatedAt: LocalDateTime? = null,
    var deletedAt: LocalDateTime? = null,

    var createdBy: String? = null,
    var updatedBy: String? = null,
    var deletedBy: String? = null
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * would put values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDateTime(),
        parcel.readDateTime(),
        parcel.readDateTime(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDateTime(createdAt)
        parcel.writeDateTime(updatedAt)
        parcel.writeDateTime(deletedAt)
        parcel.writeString(createdBy)
        parcel.writeString(updatedBy)
        parcel.writeString(deletedBy)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name when rebuilding ServerChange objects
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ServerChange> {
        override fun createFromParcel(parcel: Parcel): ServerChange {
            return ServerChange(parcel)
        }

        override fun newArray(size: Int): Array<ServerChange?> {
            return arrayOfNulls(size)
        }
    }
}
