/*
 * Lays out the dialog's title, text field and two buttons inside a caller-supplied
 * ConstraintLayoutScope. After each composition it passes the scope's constraints to
 * InputDialogConstraintSet, which fills the start and end states or sends them to the channel. The
 * input text, focus requester, scope, states and channel all come from the caller and are shared
 * with it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

@Composable
private fun InputDialogConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    title: String,
    focusRequester: FocusRequester,
    inputValue: MutableState<TextFieldValue>,
    negativeButton: DialogButton?,
    inputRequired: Boolean,
    placeholder: String,
    positiveButton: InputDialogButton
) {
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already set to another value is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Resets the scope before the references are created again, so this pass's constrainAs calls
    // start from a reset scope.
    scope.reset()
    with(scope) {
        val (titleRef, inputRef, negativeButtonRef, positiveButtonRef) = createRefs()

        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef, TitleConstraints),
            style = MaterialTheme.typography.h6
        )

        OutlinedTextField(
            value = inputValue.value,
            onValueChange = remember(inputValue) { { value: TextFieldValue -> inputValue.value = value } },
            modifier = Modifier
                .constrainAs(inputRef, remember(titleRef) { HeaderBelowConstraints(titleRef) })
                .focusRequester(focusRequester),
            placeholder = { Text(placeholder) }
        )

        // Keyed on Unit, so focus is requested when this content enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }

        // Built before the branch so the negative slot has the same constraints whether it holds a
        // button or a Spacer: below the input, ending at the positive button's start.
        val negativeButtonModifier = Modifier.constrainAs(negativeButtonRef) {
            top.linkTo(inputRef.bottom)
            this.end.linkTo(positiveButtonRef.start)
        }
        if (negativeButton != null) {
            TextButton(
                onClick = negativeButton.action,
                modifier = negativeButtonModifier
            ) {
                Text(stringResource(negativeButton.textId))
            }
        } else {
            // With no negative button, an empty Spacer still occupies negativeButtonRef, so the
            // positive button's neighbour constraints stay in place.
            Spacer(negativeButtonModifier)
        }

        // When inputRequired is true, the button is enabled only if the trimmed text is non-empty,
        // so "  " leaves it disabled. Its click still passes the untrimmed text.
        TextButton(
            modifier = Modifier.constrainAs(positiveButtonRef) {
                top.linkTo(inputRef.bottom)
                this.end.linkTo(parent.end)
            },
            enabled = if (inputRequired) inputValue.value.text.trim().isNotEmpty() else true,
            content = { Text(stringResource(positiveButton.textId)) },
            onClick = remember(positiveButton, inputValue) { { positiveButton.action(inputValue.value.text) } }
        )

        // SideEffect runs after each successful composition, so the snapshot sees this pass's
        // constraints. The callback is remembered per scope and channel, not per start or end.
        SideEffect(remember(scope, channel) { InputDialogConstraintSet(scope, start, end, channel) })
    }
}
