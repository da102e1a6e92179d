/*
 * Pairs a button label's string resource with its click action. `OK` and `Cancel` fix the label
 * and default to a no-op action.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.annotation.StringRes
import com.calvelio.oneclick.commons.ui.R

open class MessageButton(
    @StringRes val textId: Int,
    val action: () -> Unit
) {
    class OK(onOk: () -> Unit = {}): MessageButton(R.string.global_ok, onOk)

    class Cancel(onCancel: () -> Unit = {}): MessageButton(R.string.global_cancel, onCancel)

    companion object {
        // Shared instances with empty actions, for buttons that only close the message.
        val OK = OK()
        val Cancel = Cancel()
    }
}
