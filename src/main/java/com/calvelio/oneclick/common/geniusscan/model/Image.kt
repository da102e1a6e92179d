/*
 * Wraps an image's Uri so it can travel through a Parcel and be resolved to an absolute file path.
 */
package com.calvelio.oneclick.common.geniusscan.model

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.net.toFile

class Image(val uri: Uri) : Parcelable {

    /**
     * Reads back the Uri written by writeToParcel; the non-null assertion throws if the parcel
     * holds null there.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(Uri::class.java.classLoader)!!)

    /**
     * toFile accepts only file-scheme Uris and throws IllegalArgumentException for any other
     * scheme.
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

    /**
     * Re-parses the Uri's string form, so the copy holds an equal Uri in a separate Image object.
     */
    fun copy(): Image {
        val newUri = Uri.parse(uri.toString())
        return Image(newUri)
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
