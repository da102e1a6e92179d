/*
 * Turns a text-field state into a change callback that stores each new value in it.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal fun InputValueUpdater(inputValue: MutableState<TextFieldValue>): (TextFieldValue) -> Unit =
    { inputValue.value = it }
