/*
 * Parcelable title and message pair, so it can be stored in a Bundle.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageData(val title: String, val message: String) : Parcelable
