/*
 * Holds a member id, a uri and a FragmentData, and exposes the fragment through the generic
 * MemberLinkData contract. The three fields are written to and read from a Parcel in a fixed
 * order: id, uri, then the fragment's own fields inline.
 */
package com.calvelio.oneclick.core.runtime.applinks.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class MemberFragmentData(
    override val memberId: String,
    override val uri: Uri,
    private val fragment: FragmentData,
) :
    MemberLinkData<FragmentData> {
    /**
     * The fragment is read with FragmentData.CREATOR directly because writeToParcel writes its
     * fields inline, with no class header that readParcelable would need.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(MemberFragmentData::class.java.classLoader)!!,
        FragmentData.CREATOR.createFromParcel(parcel)
    )

    /**
     * Satisfies the interface's generic data property by returning the private fragment.
     */
    override val data: FragmentData
        get() = fragment

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(memberId)
        parcel.writeParcelable(uri, flags)
        // Writing inline keeps this step in step with the CREATOR read in the parcel constructor.
        fragment.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberFragmentData> {
        override fun createFromParcel(parcel: Parcel): MemberFragmentData {
            return MemberFragmentData(parcel)
        }

        override fun newArray(size: Int): Array<MemberFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
