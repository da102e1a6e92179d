/*
 * Wraps an image Uri as a Parcelable, so it can pass between components and be resolved to a file
 * path.
 */
package com.calvelio.oneclick.commons.geniusscan.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.core.net.toFile

data class Image(val uri: Uri) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!
    )

    /**
     * toFile throws IllegalArgumentException for any scheme other than file.
     */
    fun getAbsolutePath(context: Context): String {
        return uri.toFile().absolutePath
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
