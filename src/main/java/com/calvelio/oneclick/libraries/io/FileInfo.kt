/*
 * Carries a file's uri, name, byte size and MIME type between Android components by writing them
 * into a Parcel and rebuilding them through CREATOR.
 */
package com.calvelio.oneclick.libraries.io

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Container for information about a file to be used in
 * the app.
 */
data class FileInfo(private val uri: Uri, val name: String, val size: Long, val mimeType: String) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, and throws if the uri,
     * name or mimeType comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeString(mimeType)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileInfo> {
        override fun createFromParcel(parcel: Parcel): FileInfo {
            return FileInfo(parcel)
        }

        override fun newArray(size: Int): Array<FileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
