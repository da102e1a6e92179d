/*
 * Builds a callback that reads the input text only when it is invoked, trims the whitespace around
 * it, and passes the result to the positive button's action.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal fun SubmitInputAction(positiveButton: InputDialogButton, inputValue: MutableState<TextFieldValue>): () -> Unit =
    { positiveButton.action(inputValue.value.text.trim()) }
