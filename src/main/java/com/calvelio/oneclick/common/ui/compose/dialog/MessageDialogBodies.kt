package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/*
 * Bodies of the MessageDialogLambda classes: each composes its dialog again, with the arguments it
 * was last composed with, on the composer the lambda is called with. withBorder picks the bordered
 * surface, and dismissAction is the close and dismiss callback. dirty and dirty1 are the change
 * flags of the original call; the content is always recomposed, so they are not needed here.
 */

internal fun messageDialogBody1(
    modifier: Modifier,
    withBorder: Boolean,
    drawableResId: Int,
    tint: Color,
    title: String,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton?,
    dismissAction: () -> Unit,
    @Suppress("UNUSED_PARAMETER") dirty: Int,
    @Suppress("UNUSED_PARAMETER") dirty1: Int,
    composer: Composer?,
    changed: Int,
) = composeWith(composer, changed) {
    MessageDialogView(
        modifier = modifier,
        showCloseButton = withBorder,
        drawableResId = drawableResId,
        tint = tint,
        title = title,
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onClose = dismissAction,
    )
}

internal fun messageDialogBody3(
    state: MutableState<Boolean>,
    withBorder: Boolean,
    drawableResId: Int,
    tint: Color,
    title: String,
    message: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton?,
    dismissAction: () -> Unit,
    @Suppress("UNUSED_PARAMETER") dirty: Int,
    @Suppress("UNUSED_PARAMETER") dirty1: Int,
    composer: Composer?,
    changed: Int,
) = composeWith(composer, changed) {
    MessageDialog(
        showDialog = state,
        showCloseButton = withBorder,
        drawableResId = drawableResId,
        tint = tint,
        title = title,
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onDismiss = dismissAction,
    )
}

/**
 * The type-based variant: the dialog title comes from the type, and the one text given is the
 * message.
 */
internal fun messageDialogBody6(
    state: MutableState<Boolean>,
    withBorder: Boolean,
    type: MessageType,
    title: String,
    positiveButton: DialogButton,
    negativeButton: DialogButton?,
    dismissAction: () -> Unit,
    @Suppress("UNUSED_PARAMETER") dirty: Int,
    @Suppress("UNUSED_PARAMETER") dirty1: Int,
    composer: Composer?,
    changed: Int,
) = composeWith(composer, changed) {
    MessageDialog(
        showDialog = state,
        showCloseButton = withBorder,
        messageType = type,
        message = title,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onDismiss = dismissAction,
    )
}

internal fun messageDialogBody9(
    state: MutableState<Boolean>,
    withBorder: Boolean,
    type: MessageType,
    data: MessageData,
    positiveButton: DialogButton,
    negativeButton: DialogButton?,
    dismissAction: () -> Unit,
    @Suppress("UNUSED_PARAMETER") dirty: Int,
    @Suppress("UNUSED_PARAMETER") dirty1: Int,
    composer: Composer?,
    changed: Int,
) = composeWith(composer, changed) {
    MessageDialog(
        showDialog = state,
        showCloseButton = withBorder,
        messageType = type,
        messageData = data,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        onDismiss = dismissAction,
    )
}
