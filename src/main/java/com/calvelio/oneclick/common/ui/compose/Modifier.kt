/*
 * Adds a modifier that, the first time a text field is laid out, selects all of its text and asks
 * for focus. Through composed, each call site keeps its own focus requester and flag. The caller's
 * MutableState is written directly, so the field must read that same state for the selection to
 * show.
 */
package com.calvelio.oneclick.common.ui.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

fun Modifier.onFocusSelectAll(textFieldValueState: MutableState<TextFieldValue>): Modifier =
    composed(
        inspectorInfo = debugInspectorInfo {
            name = "textFieldValueState"
            properties["textFieldValueState"] = textFieldValueState
        }
    ) {
        val focusRequester = remember { FocusRequester() }
        var isLaunched by remember { mutableStateOf(false) }

        // On the first layout, select the whole text and take focus once.
        focusRequester(focusRequester)
            .onGloballyPositioned {
                // onGloballyPositioned runs after every layout pass, and the remembered flag
                // limits this work to the first one.
                if (!isLaunched) {
                    // For the text "abc" this gives TextRange(0, 3), which covers the whole
                    // string.
                    textFieldValueState.value = textFieldValueState.value
                        .copy(selection = TextRange(0, textFieldValueState.value.text.length))

                    focusRequester.requestFocus()

                    isLaunched = true
                }
            }
    }
