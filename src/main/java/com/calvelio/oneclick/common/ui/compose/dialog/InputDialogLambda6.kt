/*
 * Public entry point for the input dialog. While showDialog is true, it renders DialogBase with
 * InputDialogBody as its content, forwarding every parameter unchanged; once showDialog turns
 * false, the next composition removes it.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** A Dialog requesting user input. */
@Composable
fun InputDialogLambda6(
    showDialog: MutableState<Boolean>,
    withBorder: Boolean = true,
    inputRequired: Boolean = false,
    initialInput: String = "",
    title: String,
    placeholder: String,
    positiveButton: InputDialogButton,
    negativeButton: DialogButton? = null,
    dismissAction: () -> Unit = {}
) {
    // Returning early keeps the dialog out of composition, so its remembered state is dropped
    // while hidden.
    if (!showDialog.value) return

    DialogBase(showDialog, withBorder, dismissAction) {
        InputDialogBody(
            withBorder,
            inputRequired,
            initialInput,
            title,
            placeholder,
            positiveButton,
            showDialog,
            negativeButton,
            dismissAction
        )
    }
}
