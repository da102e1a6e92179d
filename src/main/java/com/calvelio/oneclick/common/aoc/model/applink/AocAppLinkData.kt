package com.calvelio.oneclick.common.aoc.model.applink

import android.os.Parcelable

/**
 * Data received via app link.
 */
interface AocAppLinkData<T : Parcelable> : Parcelable {
    /**
     * The payload must itself be Parcelable so the whole link can be parcelled.
     */
    val data: T
}
