/*
 * Builds the content of a ConstraintLayout for a message dialog: an icon beside a title, a message
 * below them, and one or two text buttons at the bottom right. Each run writes the content
 * tracker, records Content as the composition source if it was still Unknown, resets the scope,
 * and then declares every child with its constraints. After composition is applied, a remembered
 * ConstraintSetSender takes a snapshot of the scope's constraints. That snapshot either seeds the
 * start and end states or is sent on the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvelio.oneclick.common.ui.compose.dialog

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Any>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val drawableResId: Int,
    private val dirty: Int,
    private val tint: Color,
    private val title: String,
    private val message: String,
    private val negativeButton: DialogButton?,
    private val positiveButton: DialogButton,
) :
    Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, changed: Int) = composeWith(composer, changed) {
        // Every run writes the shared tracker, which marks that content composition has taken
        // place.
        contentTracker.value = Unit
        // Only Unknown is replaced, so a source that was already set to something else is left
        // alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and constraints left by the previous run, so the refs created
        // below start from an empty scope instead of piling up across recompositions.
        scope.reset()
        with(scope) {
            // The five references bind by position, so reordering these names changes which widget
            // each constraint block refers to.
            val (icon, header, messageRef, negativeButtonRef, positiveButtonRef) = scope.createRefs()
            Icon(
                painter = painterResource(id = drawableResId),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    top.linkTo(parent.top)
                    // The icon sits between the parent start and the title start with an 8dp gap,
                    // and the title links back to the icon end, so the two form a horizontal
                    // chain.
                    linkTo(parent.start, header.start, endMargin = 8.dp)
                },
                tint = tint,
            )
            Text(
                text = title,
                modifier = Modifier.constrainAs(header) {
                    top.linkTo(icon.top)
                    linkTo(icon.end, parent.end, startMargin = 8.dp)
                    // With fillToConstraints the title takes all the width between the icon end
                    // plus 8dp and the parent end, and it wraps within that width.
                    width = Dimension.fillToConstraints
                },
                style = MaterialTheme.typography.h6,
            )
            Text(
                text = message,
                modifier = Modifier.constrainAs(messageRef) {
                    // The message starts 16dp below the title and spans the full parent width.
                    top.linkTo(header.bottom, margin = 16.dp)
                    linkTo(parent.start, parent.end)
                    width = Dimension.fillToConstraints
                },
                style = MaterialTheme.typography.body1,
            )

            // Built once so the same constraints apply whether a button or a Spacer fills the
            // slot; either way negativeButtonRef has a constrained widget sitting 16dp left of the
            // positive button.
            val negativeButtonModifier = Modifier.constrainAs(negativeButtonRef) {
                top.linkTo(messageRef.bottom)
                end.linkTo(positiveButtonRef.start, margin = 16.dp)
                bottom.linkTo(parent.bottom)
            }
            if (negativeButton != null) {
                TextButton(
                    onClick = negativeButton.action,
                    modifier = negativeButtonModifier,
                ) {
                    Text(text = stringResource(id = negativeButton.textId))
                }
            } else {
                Spacer(
                    modifier = negativeButtonModifier,
                )
            }

            TextButton(
                onClick = positiveButton.action,
                modifier = Modifier.constrainAs(positiveButtonRef) {
                    // The positive button's text baseline sits 24dp below the message bottom, and
                    // the button stays pinned to the parent's bottom-right.
                    baseline.linkTo(messageRef.bottom, margin = 24.dp)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            ) {
                Text(text = stringResource(id = positiveButton.textId))
            }
        }
        // Keyed on scope and channel only, so the sender keeps the start and end states from its
        // first creation until one of those keys changes.
        val constraintSetSender = remember(scope, channel) {
            ConstraintSetSender(scope, start, end, channel)
        }
        // SideEffect runs after each successful composition, so the sender sees the constraints
        // that were just declared above.
        SideEffect(constraintSetSender)
    }
}
