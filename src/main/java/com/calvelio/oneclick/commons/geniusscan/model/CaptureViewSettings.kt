/*
 * Holds the capture screen's flash setting as a Parcelable, so it can travel in Android bundles
 * and intents, and defaults to flash off.
 */
package com.calvelio.oneclick.commons.geniusscan.model

import android.os.Parcel
import android.os.Parcelable

data class CaptureViewSettings(val flashMode: FlashMode) : Parcelable {
    /**
     * Reads back the single serialized enum written by writeToParcel; a value that is not a
     * FlashMode makes the cast throw.
     */
    constructor(parcel: Parcel) : this(parcel.readSerializable() as FlashMode)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(flashMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CaptureViewSettings> {
        override fun createFromParcel(parcel: Parcel): CaptureViewSettings {
            return CaptureViewSettings(parcel)
        }

        override fun newArray(size: Int): Array<CaptureViewSettings?> {
            return arrayOfNulls(size)
        }

        fun createDefault(): CaptureViewSettings {
            return CaptureViewSettings(FlashMode.Off)
        }
    }
}
