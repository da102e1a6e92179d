/*
 * Holds credentials under edit, with every field nullable, and checks them. It turns them into
 * AocCredentials only when all four are valid. The validity getters are recomputed on each call.
 * The type is Parcelable by hand.
 */
package com.calvelio.oneclick.commons.authentication.model

import android.os.Parcel
import android.os.Parcelable
import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import java.net.MalformedURLException

internal data class EditCredentials(val url: String? = null,
                                    val accessNumber: String? = null,
                                    val username: String? = null,
                                    val password: String? = null) : Parcelable {

    val isValid
        get() = isValidUrl && isValidAccessNumber && isValidUserName && isValidPassword

    /**
     * The URL is valid only when AocUrl.create parses it. A null url is tried as the empty string.
     */
    val isValidUrl get() = aocUrl != null
    val isValidAccessNumber get() = !accessNumber.isNullOrBlank()
    val isValidUserName get() = !username.isNullOrBlank()
    /**
     * The password only has to be non-empty, so a blank one passes, unlike the access number and
     * username.
     */
    val isValidPassword get() = !password.isNullOrEmpty()

    val aocUrl: AocUrl?
        get() = try {
            AocUrl.create(url ?: "")
        } catch (e: MalformedURLException) {
            null
        }

    /**
     * The !! calls hold because isValid has just checked each value. aocUrl is parsed again here,
     * and its fullUrl is passed rather than the raw url.
     */
    fun asAocCredentials(): AocCredentials? {
        return if (isValid) {
            AocCredentials(
                    aocUrl!!.fullUrl,
                    accessNumber!!,
                    username!!,
                    password!!)
        } else null
    }

    /**
     * Reads the strings in the same order writeToParcel writes them. Changing one order without
     * the other swaps fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(accessNumber)
        parcel.writeString(username)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditCredentials> {
        override fun createFromParcel(parcel: Parcel): EditCredentials {
            return EditCredentials(parcel)
        }

        override fun newArray(size: Int): Array<EditCredentials?> {
            return arrayOfNulls(size)
        }
    }
}
