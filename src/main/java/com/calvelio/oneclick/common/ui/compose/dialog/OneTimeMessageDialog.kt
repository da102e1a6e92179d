/*
 * Shows a dialog with an icon, a title, a message, a "never show again" checkbox and one or two
 * buttons, unless a stored flag says to skip it. The first two overloads turn a MessageType into a
 * title string, then into an icon and a tint, and pass these on to the third. Each time showDialog
 * turns true, the third overload reads OneTimeDialogDataStore. If the flag is set, it closes
 * showDialog and runs the positive action without showing anything. Otherwise it renders the
 * Dialog through OneTimeMessageDialogContent, which only lays out the views and reports clicks and
 * checkbox changes.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import kotlinx.coroutines.launch

@Composable
fun OneTimeMessageDialog(
    showDialog: MutableState<Boolean>,
    messageType: MessageType,
    message: String,
    oneTimeCheckBoxLabel: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    dialogDataStore: OneTimeDialogDataStore
) {
    // The resource id is cached per messageType, and stringResource then resolves it to text in
    // the current composition.
    val titleResId = remember(messageType) {
        messageType.title()
    }
    OneTimeMessageDialog(
        showDialog = showDialog,
        messageType = messageType,
        title = stringResource(titleResId),
        message = message,
        oneTimeCheckBoxLabel = oneTimeCheckBoxLabel,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        dialogDataStore = dialogDataStore
    )
}

@Composable
fun OneTimeMessageDialog(
    showDialog: MutableState<Boolean>,
    messageType: MessageType,
    title: String,
    message: String,
    oneTimeCheckBoxLabel: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    dialogDataStore: OneTimeDialogDataStore
) {
    OneTimeMessageDialog(
        showDialog = showDialog,
        drawableResId = remember(messageType) {
            // The icon and the tint are each remembered with messageType as the key, so they are
            // recomputed only when the type changes.
            messageType.drawableResId()
        },
        tint = remember(messageType) {
            messageType.color()
        },
        title = title,
        message = message,
        oneTimeCheckBoxLabel = oneTimeCheckBoxLabel,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        dialogDataStore = dialogDataStore
    )
}

@Composable
fun OneTimeMessageDialog(
    showDialog: MutableState<Boolean>,
    drawableResId: Int,
    tint: Color = Color.Unspecified,
    title: String,
    message: String,
    oneTimeCheckBoxLabel: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    dialogDataStore: OneTimeDialogDataStore
) {
    // Retrieve the CompositionScope (providing a CoroutineScope that will be canceled when composition leaves the composition)
    val coroutineScope = rememberCoroutineScope()

    // Keyed on showDialog.value, so every open or close resets showAgain to false. The dialog
    // therefore stays hidden until the effect below has checked the stored flag.
    val showAgain = remember(showDialog.value) {
        mutableStateOf(false)
    }

    // Restarts on every change of showDialog.value and runs in a coroutine, which lets it call
    // getNeverShowAgain. Because the check is "== true", both a null and a false result lead to
    // the dialog being shown.
    LaunchedEffect(showDialog.value) {
        if (showDialog.value) {
            if (dialogDataStore.getNeverShowAgain() == true) {
                // Never show again => don't show dialog and trigger positiveButton
                showDialog.value = false
                // Skipping the dialog counts as accepting it, so the caller still gets the
                // positive outcome.
                positiveButton.action()
            } else {
                showAgain.value = true
            }
        }
    }

    if (showAgain.value) {
        // Dismissing by back press or an outside tap acts as the negative button when one exists
        // and otherwise falls back to the positive one. The trailing Unit gives the lambda the ()
        // -> Unit type that Dialog expects.
        val onDismiss = remember(showDialog, positiveButton, negativeButton) {
            {
                showDialog.value = false
                if (negativeButton != null) {
                    negativeButton.action()
                } else {
                    positiveButton.action()
                }
                Unit
            }
        }
        Dialog(
            onDismissRequest = onDismiss
        ) {
            // Each button is wrapped so that showDialog is set to false before the caller's action
            // runs. That change also resets showAgain through its remember key, which removes the
            // Dialog.
            OneTimeMessageDialogContent(
                drawableResId = drawableResId,
                tint = tint,
                title = title,
                message = message,
                oneTimeCheckBoxLabel = oneTimeCheckBoxLabel,
                positiveButton = DialogButton(positiveButton.textId) {
                    showDialog.value = false
                    positiveButton.action()
                },
                negativeButton = negativeButton?.let {
                    DialogButton(it.textId) {
                        showDialog.value = false
                        it.action()
                    }
                },
                checked = false,
                oneTimeCheckBoxChanged = { checked ->
                    coroutineScope.launch {
                        // The write is launched in the remembered scope, so it is cancelled if
                        // this composable leaves composition. Each toggle starts its own write, so
                        // ticking and then unticking stores false only after both writes have run.
                        dialogDataStore.setNeverShowAgain(checked)
                    }
                }
            )
        }
    }
}

@Composable
fun OneTimeMessageDialogContent(
    drawableResId: Int,
    tint: Color = Color.Unspecified,
    title: String,
    message: String,
    oneTimeCheckBoxLabel: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    checked: Boolean,
    oneTimeCheckBoxChanged: (Boolean) -> Unit
) {
    // Remembered without a key, so a later change to the checked parameter is ignored. The box
    // keeps its own state and also reports every toggle through oneTimeCheckBoxChanged.
    val isChecked : MutableState<Boolean> = remember {
        mutableStateOf(checked)
    }

    Surface(
        shape = MaterialTheme.shapes.medium
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // The layout places the icon at the top start, the title beside it, the message below
            // the icon, the checkbox row under the message and the button row under the checkbox
            // at the end edge.
            val (iconRef, titleRef, messageRef, checkBoxRef, buttonsRef) = createRefs()

            Icon(
                painter = painterResource(drawableResId),
                contentDescription = null,
                tint = tint,
                modifier = Modifier.constrainAs(iconRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )
            Text(
                text = title,
                style = MaterialTheme.typography.h6,
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(iconRef.top)
                    bottom.linkTo(iconRef.bottom)
                    // Linking both the top and the bottom of the title to the icon centres the
                    // title vertically on the icon.
                    start.linkTo(iconRef.end, margin = 8.dp)
                }
            )
            Text(
                text = message,
                modifier = Modifier.constrainAs(messageRef) {
                    top.linkTo(iconRef.bottom, margin = 16.dp)
                    start.linkTo(parent.start)
                }
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.constrainAs(checkBoxRef) {
                    top.linkTo(messageRef.bottom, margin = 8.dp)
                    start.linkTo(parent.start)
                }
            ) {
                Checkbox(
                    checked = isChecked.value,
                    onCheckedChange = {
                        isChecked.value = it
                        oneTimeCheckBoxChanged(it)
                    }
                )
                Text(text = oneTimeCheckBoxLabel)
            }
            Row(
                modifier = Modifier.constrainAs(buttonsRef) {
                    top.linkTo(checkBoxRef.bottom, margin = 8.dp)
                    end.linkTo(parent.end)
                }
            ) {
                // When given, the negative button sits before the positive one. These buttons only
                // call action(), so closing the dialog depends on the wrapped buttons passed in by
                // the caller.
                negativeButton?.let { button ->
                    TextButton(onClick = { button.action() }) {
                        Text(text = stringResource(button.textId))
                    }
                }
                TextButton(onClick = { positiveButton.action() }) {
                    Text(text = stringResource(positiveButton.textId))
                }
            }
        }
    }
}
