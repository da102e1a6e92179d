/*
 * Stores the visibility state, message type, texts, buttons and data store for
 * OneTimeMessageDialog, so the dialog can be called later as a composable that takes no
 * parameters.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Recomposes the dialog with the arguments it was last shown with.
private class OneTimeMessageDialogLambda(
    val state: MutableState<Boolean>,
    val type: MessageType,
    val title: String,
    val message: String,
    val positiveButton: DialogButton,
    val negativeButton: DialogButton?,
    val store: OneTimeDialogDataStore
) : @Composable () -> Unit {
    /**
     * state is held as a MutableState, so a value any holder writes to it is what this call passes
     * on.
     */
    @Composable
    override fun invoke() {
        OneTimeMessageDialog(
            state,
            type,
            title,
            message,
            positiveButton,
            negativeButton,
            store
        )
    }
}
