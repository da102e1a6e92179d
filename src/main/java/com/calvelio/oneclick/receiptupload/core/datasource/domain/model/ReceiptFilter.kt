/*
 * ReceiptFilter carries an optional date group and category ID and can be passed through a Parcel.
 * The write order and the read order in the secondary constructor must match, because both values
 * sit in the parcel one after the other.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.core.datasource.common.domain.model.DateGroup
import com.calvelio.oneclick.libraries.architecture.extension.writeEnum

data class ReceiptFilter(
    val dateGroup: DateGroup? = null,
    val categoryId: String? = null
) : Parcelable {
    /**
     * A negative int is read back as a null dateGroup. Any other value is used as an index into
     * DateGroup.values().
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it >= 0) DateGroup.values()[it] else null },
        parcel.readString()
    )

    /**
     * The dateGroup must be written before categoryId to match the read order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeEnum(dateGroup)
        parcel.writeString(categoryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReceiptFilter> {
        override fun createFromParcel(parcel: Parcel): ReceiptFilter {
            return ReceiptFilter(parcel)
        }

        override fun newArray(size: Int): Array<ReceiptFilter?> {
            return arrayOfNulls(size)
        }
    }
}
