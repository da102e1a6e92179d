/*
 * Stores every argument for OneTimeMessageDialogContent and forwards them unchanged, so the
 * content can be called later as a composable that takes no parameters.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Recomposes the dialog content with the arguments it was last shown with.
private class OneTimeMessageDialogContentLambda(
    val drawableResId: Int,
    val tint: Color,
    val title: String,
    val message: String,
    val oneTimeCheckBoxLabel: String,
    val positiveButton: DialogButton,
    val negativeButton: DialogButton?,
    val isChecked: Boolean,
    val onCheckedChange: (Boolean) -> Unit
) : @Composable () -> Unit {
    /**
     * isChecked is a plain Boolean fixed at construction, so each call shows that same state;
     * changes reach the caller only through onCheckedChange.
     */
    @Composable
    override fun invoke() {
        OneTimeMessageDialogContent(drawableResId,
            tint,
            title,
            message,
            oneTimeCheckBoxLabel,
            positiveButton,
            negativeButton,
            isChecked,
            onCheckedChange)
    }
}
