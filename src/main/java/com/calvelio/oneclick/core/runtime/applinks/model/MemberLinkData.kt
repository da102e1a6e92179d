/*
 * Common shape for link data tied to a member, carrying a typed payload.
 */
package com.calvelio.oneclick.core.runtime.applinks.model

import android.net.Uri
import android.os.Parcelable

interface MemberLinkData<T> : Parcelable where T : Parcelable? {
    val uri: Uri
    val memberId: String
    val data: T
}
