/*
 * Builds Compose message dialogs that show an icon, a title, a message and one or two text
 * buttons. Each overload of MessageDialog and MessageDialogView fills in one missing piece and
 * delegates to the next. MessageData is split into a title and a message, and a MessageType
 * supplies the title string resource, the icon drawable and the tint. MessageDialog wraps the
 * content in a platform Dialog that is shown only while the caller's shared showDialog state is
 * true. MessageDialogView chooses a surface and lays out the content with ConstraintLayout.
 */
package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

/**
 * Passes the title and message from messageData through unchanged. The default onDismiss is the
 * negative button's action when there is one, otherwise the positive button's action.
 */
@Composable
fun MessageDialog(
    showDialog: MutableState<Boolean>,
    showCloseButton: Boolean = false,
    messageType: MessageType,
    messageData: MessageData,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    onDismiss: () -> Unit = negativeButton?.action ?: positiveButton.action,
) {
    MessageDialog(
        showDialog = showDialog,
        showCloseButton = showCloseButton,
        messageType = messageType,
        title = messageData.title,
        message = messageData.message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onDismiss = onDismiss,
    )
}

@Composable
fun MessageDialog(
    showDialog: MutableState<Boolean>,
    showCloseButton: Boolean = false,
    messageType: MessageType,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    onDismiss: () -> Unit = negativeButton?.action ?: positiveButton.action,
) {
    // The cache is keyed on messageType, so title() runs again only when the type changes.
    // stringResource is composable and cannot be called inside the remember block, so the id is
    // resolved afterwards on each recomposition.
    val titleResId = remember(messageType) { messageType.title() }
    MessageDialog(
        showDialog = showDialog,
        showCloseButton = showCloseButton,
        messageType = messageType,
        title = stringResource(id = titleResId),
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onDismiss = onDismiss,
    )
}

@Composable
fun MessageDialog(
    showDialog: MutableState<Boolean>,
    showCloseButton: Boolean = false,
    messageType: MessageType,
    title: String,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    onDismiss: () -> Unit = negativeButton?.action ?: positiveButton.action,
) {
    // The icon and tint both come from messageType and are cached per type, like the title id in
    // the overload above.
    val drawableResId = remember(messageType) { messageType.drawableResId() }
    val tint = remember(messageType) { messageType.color() }
    MessageDialog(
        showDialog = showDialog,
        showCloseButton = showCloseButton,
        drawableResId = drawableResId,
        tint = tint,
        title = title,
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onDismiss = onDismiss,
    )
}

/**
 * This overload is the one that renders the dialog. Its default tint of Color.Unspecified makes
 * Icon draw the drawable in its own colors. MessageDialogView's default tint differs from this,
 * but this overload always passes a tint explicitly.
 */
@Composable
fun MessageDialog(
    showDialog: MutableState<Boolean>,
    showCloseButton: Boolean = false,
    drawableResId: Int,
    tint: Color = Color.Unspecified,
    title: String,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    onDismiss: () -> Unit = negativeButton?.action ?: positiveButton.action,
) {
    // The Dialog exists only while showDialog is true. Callers open it by setting the flag, and
    // clearing the flag removes the Dialog from composition. Clicking a button runs only that
    // button's action and leaves the flag alone, so an action that should close the dialog must
    // clear it itself.
    if (showDialog.value) {
        // usePlatformDefaultWidth = false lets the content size itself instead of taking the
        // platform's fixed dialog width. A back press or outside tap both hides the dialog and
        // calls onDismiss.
        Dialog(
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
            ),
            onDismissRequest = {
                showDialog.value = false
                onDismiss()
            },
        ) {
            MessageDialogView(
                showCloseButton = showCloseButton,
                drawableResId = drawableResId,
                tint = tint,
                title = title,
                message = message,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                onClose = if (showCloseButton) {
                    {
                        // The close button does the same as a platform dismissal: it hides the
                        // dialog, then runs onDismiss.
                        showDialog.value = false
                        onDismiss()
                    }
                } else {
                    // A null onClose tells MessageDialogContent to draw no close button.
                    null
                },
            )
        }
    }
}

/**
 * Embeddable form with no Dialog wrapper and no visibility state. onClose is forwarded exactly as
 * given.
 */
@Composable
fun MessageDialogView(
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = false,
    messageType: MessageType,
    messageData: MessageData,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    onClose: (() -> Unit)? = null,
) {
    MessageDialogView(
        modifier = modifier,
        showCloseButton = showCloseButton,
        messageType = messageType,
        title = messageData.title,
        message = messageData.message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onClose = onClose,
    )
}

@Composable
fun MessageDialogView(
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = false,
    messageType: MessageType,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    onClose: (() -> Unit)? = null,
) {
    // This is the same lookup as in MessageDialog. The id is cached per type and resolved outside
    // remember.
    val titleResId = remember(messageType) { messageType.title() }
    MessageDialogView(
        modifier = modifier,
        showCloseButton = showCloseButton,
        messageType = messageType,
        title = stringResource(id = titleResId),
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onClose = onClose,
    )
}

@Composable
fun MessageDialogView(
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = false,
    messageType: MessageType,
    title: String,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    onClose: (() -> Unit)? = null,
) {
    val drawableResId = remember(messageType) { messageType.drawableResId() }
    val tint = remember(messageType) { messageType.color() }
    MessageDialogView(
        modifier = modifier,
        showCloseButton = showCloseButton,
        drawableResId = drawableResId,
        tint = tint,
        title = title,
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onClose = onClose,
    )
}

/**
 * When no tint is given, the icon uses the current content color at the current content alpha, so
 * it matches the surrounding text.
 */
@Composable
fun MessageDialogView(
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = false,
    drawableResId: Int,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    title: String,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    onClose: (() -> Unit)? = null,
) {
    // showCloseButton only chooses a bordered or plain surface. Whether a close button appears
    // depends on onClose alone, so passing true with a null onClose gives a bordered surface with
    // no button.
    if (showCloseButton) {
        DialogSurfaceWithBorder(modifier = modifier) {
            MessageDialogContent(
                drawableResId = drawableResId,
                tint = tint,
                title = title,
                message = message,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                onClose = onClose,
            )
        }
    } else {
        DialogSurface(modifier = modifier) {
            MessageDialogContent(
                drawableResId = drawableResId,
                tint = tint,
                title = title,
                message = message,
                positiveButton = positiveButton,
                negativeButton = negativeButton,
                onClose = onClose,
            )
        }
    }
}

/**
 * The ColumnScope receiver is needed because this is called inside the content lambdas of
 * DialogSurface and DialogSurfaceWithBorder.
 */
@Composable
private fun ColumnScope.MessageDialogContent(
    drawableResId: Int,
    tint: Color,
    title: String,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton?,
    onClose: (() -> Unit)?,
) {
    // The close button sits above the constraint layout. When it is present, the layout's top
    // padding drops from 16dp to 0dp so the content follows directly below it.
    if (onClose != null) {
        CloseButton(onClose)
    }
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
            .padding(
                start = 16.dp,
                top = if (onClose != null) 0.dp else 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
    ) {
        // There are five references, one per child. The negative reference is always bound, even
        // when there is no negative button.
        val (iconRef, titleRef, messageRef, negativeButtonRef, positiveButtonRef) = createRefs()

        Icon(
            painter = painterResource(id = drawableResId),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(iconRef) {
                    // Linking both the top and bottom edges to the title centers the icon
                    // vertically on the title's first box, whatever its own height.
                    top.linkTo(titleRef.top)
                    bottom.linkTo(titleRef.bottom)
                    start.linkTo(parent.start)
                },
            tint = tint,
        )
        Text(
            modifier = Modifier
                .constrainAs(titleRef) {
                    // The title starts 16dp after the icon. A bias of 0 keeps it left-aligned, and
                    // fillToConstraints limits its width to the space between the icon and the
                    // parent's end, so long titles wrap rather than overflow.
                    linkTo(
                        start = iconRef.end,
                        end = parent.end,
                        startMargin = 16.dp,
                        bias = 0f,
                    )
                    top.linkTo(parent.top)
                    width = Dimension.fillToConstraints
                },
            text = title,
            style = MaterialTheme.typography.h6,
        )
        Text(
            modifier = Modifier
                .constrainAs(messageRef) {
                    // The message spans the full width from the parent's start, not indented under
                    // the icon, and sits 16dp below the title.
                    linkTo(start = parent.start, end = parent.end, bias = 0f)
                    top.linkTo(titleRef.bottom, margin = 16.dp)
                    width = Dimension.fillToConstraints
                },
            text = message,
            style = MaterialTheme.typography.body1,
        )
        // One modifier is built so the same constraints apply to either the real button or the
        // placeholder below.
        val negativeButtonModifier = Modifier
            .constrainAs(negativeButtonRef) {
                top.linkTo(messageRef.bottom, margin = 16.dp)
                end.linkTo(positiveButtonRef.start)
            }
        if (negativeButton != null) {
            TextButton(
                modifier = negativeButtonModifier,
                onClick = negativeButton.action,
                content = { Text(text = stringResource(id = negativeButton.textId)) },
            )
        } else {
            // The Spacer keeps negativeButtonRef attached to a composable when there is no
            // negative button. The positive button does not depend on it and stays at the right
            // end.
            Spacer(modifier = negativeButtonModifier)
        }
        // The positive button is pinned to the parent's end, 16dp below the message. The negative
        // button's end is linked to this button's start, so the two sit side by side at the right.
        TextButton(
            modifier = Modifier
                .constrainAs(positiveButtonRef) {
                    top.linkTo(messageRef.bottom, margin = 16.dp)
                    end.linkTo(parent.end)
                },
            onClick = positiveButton.action,
            content = { Text(text = stringResource(id = positiveButton.textId)) },
        )
    }
}
