/*
 * Shows a message dialog with a "never show again" checkbox, or skips it and runs the positive
 * action when the data store already holds that choice. OneTimeMessageDialog watches the
 * caller-owned showDialog flag; when it turns true, a launched effect reads the stored flag and
 * either runs the positive action at once or raises a local flag that renders the Dialog. The
 * buttons are rewrapped so each press first hands the checkbox value to the data store, with
 * clearing showDialog and the caller's action passed as its callback. OneTimeMessageDialogContent
 * draws the surface and leaves the layout to oneTimeMessageConstraintContent.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun OneTimeMessageDialog(
    showDialog: MutableState<Boolean>,
    messageType: MessageType,
    title: String,
    message: String,
    oneTimeCheckBoxLabel: String,
    positiveButton: MessageButton,
    negativeButton: MessageButton? = null,
    dialogDataStore: OneTimeDialogDataStore,
) {

    // Keyed on showDialog.value, so every change of that flag creates a fresh false state; the
    // dialog stays hidden until the effect below decides whether to show it.
    val showOneTimeDialog = remember(showDialog.value) { mutableStateOf(false) }

    // If we've disabled the dialog, just run the positive button function
    LaunchedEffect(key1 = showDialog.value) {
        if (showDialog.value) {
            // Comparing with true makes a null result count as not set, so the dialog is shown.
            if (dialogDataStore.getNeverShowAgain() == true) {
                // The flag is cleared before the action runs, so the caller sees the dialog
                // request as finished even though nothing was drawn.
                showDialog.value = false
                positiveButton.action()
            } else {
                showOneTimeDialog.value = true
            }
        }
    }


    if (showOneTimeDialog.value) {

        // Dismissing does not store the checkbox value; it runs the negative action when one
        // exists, otherwise the positive one.
        Dialog(onDismissRequest = {
            showDialog.value = false
            if (negativeButton != null) {
                negativeButton.action()
            } else {
                positiveButton.action()
            }
        }) {

            val oneTimeCheckBoxValue = remember { mutableStateOf(false) }

            // Keeps the caller's label but replaces the action with one that stores the checkbox
            // state first.
            val oneTimePositiveButton = MessageButton(
                textId = positiveButton.textId,
                action = {
                    if (oneTimeCheckBoxValue.value) {
                        // Both branches store the current checkbox value; closing the dialog and
                        // the caller's action run only through the data store's callback.
                        dialogDataStore.setNeverShowAgain(true, action = {
                            showDialog.value = false
                            positiveButton.action()
                        })
                    } else {
                        dialogDataStore.setNeverShowAgain(false, action = {
                            showDialog.value = false
                            positiveButton.action()
                        })
                    }
                })

            // Null when the caller gave no negative button, matching the content's optional
            // parameter.
            val oneTimeNegativeButton = if (negativeButton != null) MessageButton(
                textId = negativeButton.textId,
                action = {
                    if (oneTimeCheckBoxValue.value) {
                        dialogDataStore.setNeverShowAgain(true, action = {
                            showDialog.value = false
                            negativeButton.action()
                        })
                    } else {
                        dialogDataStore.setNeverShowAgain(false, action = {
                            showDialog.value = false
                            negativeButton.action()
                        })
                    }
                }) else {
                null
            }

            fun onCheckBoxChange(state: Boolean) {
                oneTimeCheckBoxValue.value = state
            }

            OneTimeMessageDialogContent(
                messageType = messageType,
                title = title,
                message = message,
                oneTimeCheckBoxValue = oneTimeCheckBoxValue.value,
                oneTimeCheckBoxLabel = oneTimeCheckBoxLabel,
                positiveButton = oneTimePositiveButton,
                negativeButton = oneTimeNegativeButton,
                oneTimeCheckBoxChanged = { onCheckBoxChange(it) })
        }
    }
}


@Composable
fun OneTimeMessageDialogContent(
    messageType: MessageType,
    title: String,
    message: String,
    oneTimeCheckBoxLabel: String,
    positiveButton: MessageButton,
    negativeButton: MessageButton? = null,
    oneTimeCheckBoxValue: Boolean,
    oneTimeCheckBoxChanged: (Boolean) -> Unit
) {

    // Initialised once from oneTimeCheckBoxValue and not keyed, so later values of that parameter
    // do not reset it.
    val oneTimeDialogCheckBoxState = remember { mutableStateOf(oneTimeCheckBoxValue) }

    Surface(
        modifier = Modifier,
        shape = MaterialTheme.shapes.medium
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {

            oneTimeMessageConstraintContent(
                oneTimeDialogCheckBoxState = oneTimeDialogCheckBoxState,
                messageType = messageType,
                title = title,
                message = message,
                oneTimeCheckBoxLabel = oneTimeCheckBoxLabel,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                oneTimeCheckBoxChanged = oneTimeCheckBoxChanged,

                )
        }
    }
}
