/*
 * Wraps the caller's buttons and dismiss action so that each one first hides the dialog by setting
 * showDialog to false. It then passes the wrapped versions, with a 28 dp padded, full-width
 * modifier, to InputDialogView.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun InputDialogBody(
    withBorder: Boolean,
    inputRequired: Boolean,
    initialInput: String,
    title: String,
    placeholder: String,
    positiveButton: InputDialogButton,
    showDialog: MutableState<Boolean>,
    negativeButton: DialogButton?,
    dismissAction: () -> Unit
) {
    val contentModifier = Modifier
        .padding(28.dp)
        .fillMaxWidth()
    InputDialogView(
        modifier = contentModifier,
        showBorder = withBorder,
        inputRequired = inputRequired,
        initialInput = initialInput,
        title = title,
        placeholder = placeholder,
        positiveButton = positiveButton.let {
            // Remembered per showDialog and positiveButton, so the wrapped lambda keeps its
            // identity across recompositions. It hides the dialog before running the caller's
            // action with the entered text.
            val onClick = remember(showDialog, positiveButton) {
                { inputText: String ->
                    showDialog.value = false
                    positiveButton.action(inputText)
                }
            }

            InputDialogButton(
                textId = positiveButton.textId,
                action = onClick
            )
        },
        negativeButton = negativeButton?.let {
            // A null negative button stays null, so InputDialogView gets no negative button;
            // otherwise the same hide-then-act wrapping applies.
            val onClick = remember(showDialog, negativeButton) {
                { showDialog.value = false; it.action() }
            }
            DialogButton(
                textId = it.textId,
                action = onClick
            )
        },
        onClose = remember(showDialog, dismissAction) {
            { showDialog.value = false; dismissAction() }
        }
    )
}
