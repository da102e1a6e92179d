/*
 * Carries a receipts view's grouping, receipt filter and date field as a Parcelable, so it can be
 * written to a Parcel and rebuilt from one. writeToParcel and the Parcel constructor must handle
 * the three fields in the same order.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.libraries.architecture.extension.writeEnum
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.ReceiptFilter

data class ReceiptsViewQuery(
    val groupBy: ReceiptGroupBy,
    val filter: ReceiptFilter = ReceiptFilter(),
    val dateField: DateField
) : Parcelable {

    /**
     * Each enum is read back as an int index into values(); a negative int maps to null, and the
     * !! then throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it >= 0) ReceiptGroupBy.values()[it] else null }!!,
        parcel.readParcelable(ReceiptFilter::class.java.classLoader)!!,
        parcel.readInt().let { if (it >= 0) DateField.values()[it] else null }!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeEnum(groupBy)
        parcel.writeParcelable(filter, flags)
        parcel.writeEnum(dateField)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReceiptsViewQuery> {
        override fun createFromParcel(parcel: Parcel): ReceiptsViewQuery {
            return ReceiptsViewQuery(parcel)
        }

        override fun newArray(size: Int): Array<ReceiptsViewQuery?> {
            return arrayOfNulls(size)
        }
    }
}
