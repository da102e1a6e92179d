/*
 * Carries the capture view's flash choice so it can be written to and restored from a Parcel.
 */
package com.calvelio.oneclick.common.geniusscan.model

import android.os.Parcel
import android.os.Parcelable

data class CaptureViewSettings(
    val flashMode: FlashMode,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CaptureViewSettings> {
        /**
         * The default settings start with the flash turned off.
         */
        fun createDefault() = CaptureViewSettings(
            flashMode = FlashMode.Off,
        )

        override fun createFromParcel(parcel: Parcel) = CaptureViewSettings(parcel)

        override fun newArray(size: Int): Array<CaptureViewSettings?> = arrayOfNulls(size)
    }

    /**
     * Reads the enum with readSerializable to mirror writeToParcel; the cast throws if the value
     * at this position is not a FlashMode.
     */
    constructor(parcel: Parcel) : this(
        flashMode = parcel.readSerializable() as FlashMode,
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(flashMode)
    }
}
