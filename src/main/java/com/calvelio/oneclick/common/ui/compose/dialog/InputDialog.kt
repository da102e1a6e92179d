/*
 * Builds a text-input dialog in Compose. InputDialog shows a platform Dialog only while the shared
 * showDialog state is true. InputDialogView picks a bordered or plain surface, and both paths
 * render the same InputDialogContent. The content keeps the typed text in saveable state, focuses
 * the field on first composition and hands the text to the positive button's action. Dismissing,
 * the close button and the negative button all set showDialog to false before calling the caller's
 * onClose, so the dialog disappears on the next recomposition.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import android.content.res.Configuration
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.calvelio.oneclick.common.ui.R
import com.calvelio.oneclick.libraries.ui.theme.OneClickTheme

/**
 * A dialog composable that takes user input.
 *
 * @param showDialog Used to determine the visibility of the dialog
 * @param showBorder use true to draw the dialog surface with a border
 * @param inputRequired  use false when the user can dismiss the dialog without mandatory data input
 * @param initialInput text shown in the input field when the dialog opens
 * @param title title of the dialog or some query. Provide upfront information to the user.
 * @param placeholder  hint to the user
 * @param positiveButton button to perform action.
 * @param negativeButton button to dismiss the dialog.
 * @param onClose called when the dialog is closed; defaults to the negative button's action.
 */
@Composable
fun InputDialog(
    showDialog: MutableState<Boolean>,
    showBorder: Boolean = false,
    inputRequired: Boolean = true,
    initialInput: String = "",
    title: String,
    placeholder: String,
    positiveButton: InputDialogButton,
    negativeButton: DialogButton? = null,
    onClose: () -> Unit = negativeButton?.action ?: {}
) {
    // While the flag is false nothing is composed, so the input state inside the Dialog leaves
    // composition with it and the next opening starts again from initialInput.
    if (showDialog.value) {
        // onDismissRequest clears the flag before calling onClose, so the caller's callback
        // already sees the dialog as hidden.
        Dialog(
            onDismissRequest = {
                showDialog.value = false
                onClose()
            },
            // Sets usePlatformDefaultWidth false in DialogProperties to use customize width
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The wrapper passed as onClose is never null here, so the content always draws a
            // close button and routes the negative button through this same hide-then-notify
            // lambda.
            InputDialogView(
                showBorder = showBorder,
                inputRequired = inputRequired,
                initialInput = initialInput,
                title = title,
                placeholder = placeholder,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                onClose = {
                    showDialog.value = false
                    onClose()
                }
            )
        }
    }
}

/**
 * Can be used outside a Dialog window. With the default null onClose, no close button is drawn and
 * the layout keeps its 16.dp top padding.
 */
@Composable
fun InputDialogView(
    modifier: Modifier = Modifier,
    showBorder: Boolean = false,
    inputRequired: Boolean = true,
    initialInput: String = "",
    title: String,
    placeholder: String,
    positiveButton: InputDialogButton,
    negativeButton: DialogButton? = null,
    onClose: (() -> Unit)? = null
) {
    if (showBorder) {
        DialogSurfaceWithBorder(modifier) {
            // `this` is the surface's ColumnScope, which the content needs to place the close
            // button as a column child above the layout.
            InputDialogContent(
                scope = this,
                inputRequired = inputRequired,
                initialInput = initialInput,
                title = title,
                placeholder = placeholder,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                onClose = onClose
            )
        }
    } else {
        DialogSurface(modifier) {
            InputDialogContent(
                scope = this,
                inputRequired = inputRequired,
                initialInput = initialInput,
                title = title,
                placeholder = placeholder,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                onClose = onClose
            )
        }
    }
}

@Composable
private fun InputDialogContent(
    scope: ColumnScope,
    inputRequired: Boolean = true,
    initialInput: String = "",
    title: String,
    placeholder: String,
    positiveButton: InputDialogButton,
    negativeButton: DialogButton? = null,
    onClose: (() -> Unit)? = null
) {
    val focusRequester = remember { FocusRequester() }
    // TextFieldValue.Saver keeps both text and selection across configuration changes. The cursor
    // starts at the end: "abc" gives TextRange(3), and empty input gives TextRange.Zero.
    val inputValue = rememberSaveable(stateSaver = TextFieldValue.Saver, init = {
        mutableStateOf(
            TextFieldValue(
                text = initialInput,
                selection = if (initialInput.isEmpty()) TextRange.Zero else TextRange(initialInput.length)
            )
        )
    })
    // The close button sits in the column above the ConstraintLayout, which is why the layout's
    // top padding drops to 0.dp when onClose is set.
    onClose?.run {
        scope.CloseButton(this)
    }
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = if (onClose != null) 0.dp else 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
    ) {
        // Four references are needed because the negative slot always exists, either as a button
        // or as a Spacer.
        val (titleRef, inputRef, negativeButtonRef, positiveButtonRef) = createRefs()

        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            style = MaterialTheme.typography.h6
        )

        OutlinedTextField(
            value = inputValue.value,
            onValueChange = {
                inputValue.value = it
            },
            modifier = Modifier
                .constrainAs(inputRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .focusRequester(focusRequester),
            placeholder = { Text(text = placeholder) }
        )
        // Focus the input field when the content is first shown
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        // The negative slot is anchored to the start of the positive button, so the two sit side
        // by side at the end of the row under the field.
        val negativeButtonModifier = Modifier.constrainAs(negativeButtonRef) {
            top.linkTo(inputRef.bottom)
            end.linkTo(positiveButtonRef.start)
        }
        // The Spacer carries the same constraints when no negative button is given, so the
        // negativeButtonRef reference is still placed in the layout.
        if (negativeButton != null)
            // onClose takes precedence over the button's own action. Inside InputDialog that
            // wrapper hides the dialog and then calls the caller's onClose, which by default is
            // negativeButton.action.
            TextButton(onClick = onClose ?: negativeButton.action, modifier = negativeButtonModifier) {
                Text(text = stringResource(negativeButton.textId))
            }
        else
            Spacer(modifier = negativeButtonModifier)

        // Input is trimmed only for this check, so "  " disables the button when inputRequired is
        // true.
        val enableActionButton = if (inputRequired) inputValue.value.text.trim().isNotEmpty() else true

        // The untrimmed text is passed on, and showDialog is not changed here.
        TextButton(
            onClick = {
                positiveButton.action(inputValue.value.text)
            },
            modifier = Modifier.constrainAs(positiveButtonRef) {
                top.linkTo(inputRef.bottom)
                end.linkTo(parent.end)
            },
            enabled = enableActionButton
        ) {
            Text(text = stringResource(positiveButton.textId))
        }
    }
}

/**
 * Renders the dialog open in light and dark themes with empty strings and a no-op action.
 */
@Preview(name = "Light Mode")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "Dark Mode")
@Composable
private fun InputDialogPreview() {
    OneClickTheme {
        val showDialog = remember { mutableStateOf(true) }
        InputDialog(
            showDialog = showDialog,
            title = "",
            placeholder = "",
            positiveButton = InputDialogButton(R.string.global_ok) {
            }
        )
    }
}
