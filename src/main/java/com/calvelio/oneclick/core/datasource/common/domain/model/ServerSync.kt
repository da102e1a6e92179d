/*
 * Stores the status and time of the last sync attempt and makes them Parcelable. The status is
 * written first with writeEnum and read back by readStatus as an int ordinal into
 * SyncStatus.values(), then the date-time follows, so both sides must keep that order.
 */
package com.calvelio.oneclick.core.datasource.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.libraries.architecture.extension.readDateTime
import com.calvelio.oneclick.libraries.architecture.extension.writeDateTime
import com.calvelio.oneclick.libraries.architecture.extension.writeEnum
import java.time.LocalDateTime

data class ServerSync(
    val lastSyncAttemptStatus: SyncStatus = SyncStatus.NOT_SPECIFIED,
    val lastSyncAttemptAt: LocalDateTime? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readStatus(),
        parcel.readDateTime()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeEnum(lastSyncAttemptStatus)
        parcel.writeDateTime(lastSyncAttemptAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServerSync> {
        override fun createFromParcel(parcel: Parcel): ServerSync {
            return ServerSync(parcel)
        }

        /**
         * A negative int yields null, which the !! turns into a NullPointerException. An index
         * past the last constant throws from the array access. For example, 0 yields the first
         * declared SyncStatus.
         */
        private fun Parcel.readStatus(): SyncStatus {
            val ordinal = readInt()
            return (if (ordinal >= 0) SyncStatus.values()[ordinal] else null)!!
        }

        override fun newArray(size: Int): Array<ServerSync?> {
            return arrayOfNulls(size)
        }
    }
}
