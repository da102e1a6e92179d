/*
 * Maps lowercase link fragment strings to enum constants and lets those constants travel in a
 * Parcel, written and read back by constant name rather than by raw value.
 */
package com.calvelio.oneclick.libraries.configurations.app

import android.os.Parcel
import android.os.Parcelable

enum class KnownUriFragments (val rawValue: String): Parcelable {
    Conversations("conversations"),
    DocumentSharing("documentsharing"),
    MyPaymentDocuments("mypaymentdocuments"),
    VoucherUpload("voucherupload")

    ;

    companion object {
        private val map = KnownUriFragments.entries.associateBy(KnownUriFragments::rawValue)
        /**
         * Lowercases the input before the lookup, so "Conversations" finds Conversations; null or
         * unknown input returns null.
         */
        fun fromRawValue(rawValue: String?) = map[rawValue?.lowercase()]

        @JvmField
        val CREATOR: Parcelable.Creator<KnownUriFragments> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }



    class Creator : Parcelable.Creator<KnownUriFragments> {
        /**
         * Throws if the parcel holds null or a name that no constant has.
         */
        override fun createFromParcel(parcel: Parcel): KnownUriFragments =
            KnownUriFragments.valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<KnownUriFragments?> = arrayOfNulls(size)
    }
}
