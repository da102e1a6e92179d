/*
 * Shows a modal message dialog only while the shared showDialog state is true; when it is false
 * nothing is composed. Every exit path (an outside dismiss or either button) first sets that state
 * to false, so the next recomposition removes the dialog, and then runs the caller's action.
 * Drawing is handed to MessageDialogContent, which puts a padded, full-width ConstraintLayout on a
 * themed Surface.
 */
package com.calvelio.oneclick.commons.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun MessageDialog(
    showDialog: MutableState<Boolean>,
    messageType: MessageType,
    title: String,
    message: String,
    positiveButton: MessageButton,
    negativeButton: MessageButton? = null,
    dismissAction: () -> Unit = negativeButton?.action ?: positiveButton.action
) {
    if (showDialog.value) {
        Dialog(
            onDismissRequest = {
                showDialog.value = false
                dismissAction()
            }
        ) {
            // The buttons are rebuilt so that each one hides the dialog before it runs the
            // caller's action. The caller's MessageButton instances stay unchanged.
            val newPositive = MessageButton(positiveButton.textId) {
                showDialog.value = false
                positiveButton.action()
            }

            val newNegative = negativeButton?.let {
                MessageButton(it.textId) {
                    showDialog.value = false
                    it.action()
                }
            }

            MessageDialogContent(messageType, title, message, newPositive, newNegative)
        }
    }
}

@Composable
fun MessageDialogContent(
    messageType: MessageType,
    title: String,
    message: String,
    positiveButton: MessageButton,
    negativeButton: MessageButton? = null
) {
    Surface(
        modifier = Modifier,
        shape = MaterialTheme.shapes.medium
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            MessageDialogContentLayout(
                messageType,
                title,
                message,
                negativeButton,
                positiveButton
            )
        }
    }
}
