/*
 * Adapts messageDialogBody1 into a Function2<Composer?, Int, Unit> content lambda. The constructor
 * captures the modifier, the display values, both buttons, the dismiss action and the two ints
 * dirty and dirty1. On each call, invoke forwards them in order to messageDialogBody1, together
 * with the composer and the changed value it receives.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class MessageDialogLambda1(
    private val modifier: Modifier,
    private val withBorder: Boolean,
    private val drawableResId: Int,
    private val tint: Color,
    private val title: String,
    private val message: String,
    private val positiveButton: DialogButton,
    private val negativeButton: DialogButton?,
    private val dismissAction: () -> Unit,
    private val dirty: Int,
    private val dirty1: Int,
) :
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, changed: Int) {
        com.calvelio.oneclick.common.ui.compose.dialog.messageDialogBody1(
            modifier,
            withBorder,
            drawableResId,
            tint,
            title,
            message,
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
