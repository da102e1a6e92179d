/*
 * Carries a change identifier with optional created, updated and deleted timestamps, and makes it
 * Parcelable by writing the fields in a fixed order that the Parcel constructor reads back.
 */
package com.calvelio.oneclick.core.datasource.common.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.calvelio.oneclick.libraries.architecture.extension.readDateTime
import com.calvelio.oneclick.libraries.architecture.extension.writeDateTime

import java.time.LocalDateTime

data class LocalChange(
    val changeId: String,
    val createdAt: LocalDateTime? = null,
    val updatedAt: LocalDateTime? = null,
    val deletedAt: LocalDateTime? = null
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them, so reordering either side breaks the
     * round trip; a null changeId throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDateTime(),
        parcel.readDateTime(),
        parcel.readDateTime()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(changeId)
        parcel.writeDateTime(createdAt)
        parcel.writeDateTime(updatedAt)
        parcel.writeDateTime(deletedAt)
    }

    override fun describeContents(): Int = 0

    /**
     * The platform calls this to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<LocalChange> {
        override fun createFromParcel(parcel: Parcel): LocalChange = LocalChange(parcel)

        override fun newArray(size: Int): Array<LocalChange?> = arrayOfNulls(size)
    }
}
