/*
 * Adapts messageDialogBody9 into a Function2<Composer?, Int, Unit> content lambda. It captures the
 * Boolean state, a MessageType and a MessageData in place of separate text values, along with both
 * buttons, the dismiss action, dirty and dirty1. invoke forwards all of these, plus the composer
 * and changed value it receives.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class MessageDialogLambda9(
    private val state: MutableState<Boolean>,
    private val withBorder: Boolean,
    private val type: MessageType,
    private val data: MessageData,
    private val positiveButton: DialogButton,
    private val negativeButton: DialogButton?,
    private val dismissAction: () -> Unit,
    private val dirty: Int,
    private val dirty1: Int,
) :
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, changed: Int) {
        com.calvelio.oneclick.common.ui.compose.dialog.messageDialogBody9(
            state,
            withBorder,
            type,
            data,
            positiveButton,
            negativeButton,
            dismissAction,
            dirty,
            dirty1,
            composer,
            changed,
        )
    }
}
