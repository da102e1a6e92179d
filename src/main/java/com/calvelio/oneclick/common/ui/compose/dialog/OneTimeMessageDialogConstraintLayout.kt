/*
 * Emits the children of a constraint-based dialog: an icon, a title, a message, a checkbox and one
 * or two text buttons, each bound to a reference created from the given scope. Each composition
 * first records itself through the tracker and composition source, then resets the scope before
 * declaring references and constraints, so only the current declarations count. After composition
 * succeeds, a side effect copies the scope's container into a RawConstraintSet. The first copy
 * becomes both start and end, and later copies go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.calvelio.oneclick.libraries.ui.compose.CheckboxWithLabelRight
import kotlinx.coroutines.channels.Channel

@Composable
internal fun OneTimeMessageDialogConstraintLayout(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    @DrawableRes iconId: Int,
    color: Color,
    title: String,
    message: String,
    oneTimeCheckBoxCheckedState: MutableState<Boolean>,
    oneTimeCheckBoxLabel: String,
    oneTimeCheckBoxChanged: (Boolean) -> Unit,
    negativeButton: DialogButton?,
    positiveButton: DialogButton,
) {
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content, so a source that is already set is left
    // unchanged.
    if (compositionSource.value === CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Clears what the previous composition declared so the references and constraints below are
    // rebuilt from scratch each time.
    scope.reset()

    with(scope) {
        // Six references, one for each child slot; the last two anchor the negative and positive
        // button slots.
        val (dialogIcon, dialogTitle, dialogMessage, checkbox, negativeButtonBarrier, positiveButtonBarrier) =
            scope.createRefs()

        Icon(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.constrainAs(
                ref = dialogIcon,
                constrainBlock = OneTimeMessageDialogHeaderConstraints(dialogTitle)
            ),
            tint = color
        )

        Text(
            text = title,
            modifier = Modifier.constrainAs(
                ref = dialogTitle,
                constrainBlock = OneTimeMessageDialogIconConstraints(dialogIcon)
            ),
            style = MaterialTheme.typography.h6
        )

        Text(
            text = message,
            modifier = Modifier.constrainAs(
                ref = dialogMessage,
                constrainBlock = OneTimeMessageDialogBelowHeaderConstraints(dialogTitle)
            ),
            style = MaterialTheme.typography.body1
        )

        CheckboxWithLabelRight(
            label = oneTimeCheckBoxLabel,
            checked = oneTimeCheckBoxCheckedState.value,
            onCheckedChange = remember(oneTimeCheckBoxChanged) {
                {
                    oneTimeCheckBoxCheckedState.value = it
                    oneTimeCheckBoxChanged(it)
                }
            },
            modifier = Modifier.constrainAs(
                ref = checkbox,
                constrainBlock = OneTimeMessageDialogBelowContentConstraints(dialogMessage)
            )
        )

        // Held as a lambda and only invoked at the end, so the positive button is composed after
        // the negative slot and becomes the last child.
        val positiveButtonComposable = @Composable {
            TextButton(
                onClick = positiveButton.action,
                modifier = Modifier.constrainAs(
                    ref = positiveButtonBarrier
                ) {
                    // Centred vertically between the checkbox bottom and the parent bottom, since
                    // the default bias is 0.5.
                    linkTo(top = checkbox.bottom, bottom = parent.bottom)
                    // The explicit receiver is required because the function parameter named end
                    // would otherwise shadow the ConstrainScope anchor.
                    this.end.linkTo(parent.end)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                content = { Text(text = stringResource(id = positiveButton.textId)) }
            )
        }

        // TextButton returns Unit, so the run branch executes only when negativeButton is null.
        negativeButton?.let {
            TextButton(
                onClick = negativeButton.action,
                modifier = Modifier.constrainAs(
                    ref = negativeButtonBarrier
                ) {
                    linkTo(top = checkbox.bottom, bottom = parent.bottom)
                    // Bias 1f pushes the button to the end of the span from parent start to the
                    // positive button's start, so it sits right beside the positive button.
                    linkTo(start = parent.start, end = positiveButtonBarrier.start, bias = 1f)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                content = { Text(text = stringResource(id = it.textId)) }
            )
        } ?: run {
            // An empty spacer keeps negativeButtonBarrier constrained when there is no negative
            // button.
            Spacer(
                Modifier.constrainAs(
                    ref = negativeButtonBarrier
                ) {
                    linkTo(top = checkbox.bottom, bottom = parent.bottom)
                    linkTo(start = parent.start, end = positiveButtonBarrier.start, bias = 1f)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                }
            )
        }

        positiveButtonComposable()
    }

    val setOnNextFrame: () -> Unit = remember(scope, channel) {
        {
            // The container is cloned so that later resets and edits of the scope do not alter a
            // set that was already stored or sent.
            val constraints = RawConstraintSet(scope.containerObject.clone())
            if (start.value != null && end.value != null) {
                // trySend does not suspend; if the channel is full or closed, this set is dropped.
                channel.trySend(constraints)
            } else {
                // On the first run both slots receive the same set.
                start.value = constraints
                end.value = start.value
            }
        }
    }
    // SideEffect runs after every successful composition, so the snapshot reflects the constraints
    // declared above.
    SideEffect(setOnNextFrame)
}
