/*
 * Builds the resend dialog body inside a constraint layout. A title, a message, a category
 * dropdown and a button row are chained top to bottom with 16dp gaps, and each one spans the
 * parent's width. On every composition it signals a content change, clears and refills the shared
 * scope, and then a side effect snapshots the resulting constraints into start and end or the
 * channel. The chosen category lives in selectedCategory and is read only when the resend button
 * is clicked.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import com.calvelio.oneclick.libraries.ui.theme.header2
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import kotlinx.coroutines.channels.Channel

/**
 * Bundles every input Content needs; start, end and channel are handed unchanged to
 * ConstraintSetSideEffect.
 */
internal class ResendDialogConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val categories: List<Category>,
    private val selectedCategory: MutableState<String?>,
    private val onCancel: () -> Unit,
    private val onResendForCategory: (String?) -> Unit
) {

    @Composable
    fun Content() {
        // Measurement that reads this state sees the write; it triggers a remeasure only if the
        // state's policy counts writing Unit again as a change.
        contentTracker.value = Unit
        // Only a still-unknown source is switched to Content; any value already set is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Drops the refs and constraints recorded by the previous composition so this pass
        // describes the layout from scratch.
        scope.reset()
        // The four refs are destructured in order and link to each other below, so all must exist
        // before any constrainAs block refers to them.
        val (resendDialogTitle, resendDialogMessage, dropDownCategories, resendCancelConfirmButtons) = scope.createRefs()

        with( scope) {
            // The title is cut to one line with an ellipsis when it is wider than the space
            // between the parent's sides.
            Text(
                text = stringResource(R.string.resendDialogue_title),
                modifier = Modifier.constrainAs(resendDialogTitle) {
                    width = Dimension.fillToConstraints
                    top.linkTo(parent.top, margin = 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Each bottom-to-next-top link pairs with the next item's
                    // top-to-previous-bottom link, which makes the four items a vertical chain.
                    bottom.linkTo(resendDialogMessage.top, margin = 16.dp)
                },
                style = MaterialTheme.typography.header2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = stringResource(id = R.string.resendDialogue_message),
                modifier = Modifier.constrainAs(resendDialogMessage) {
                    width = Dimension.fillToConstraints
                    top.linkTo(resendDialogTitle.bottom, margin = 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(dropDownCategories.top, margin = 16.dp)
                },
                style = MaterialTheme.typography.body1
            )

            // Picking a category only stores it. Nothing is sent until the resend button is
            // clicked, and the value stays as it was if nothing is picked.
            DropDownCategories(
                modifier = Modifier.constrainAs(dropDownCategories) {
                    width = Dimension.fillToConstraints
                    top.linkTo(resendDialogMessage.bottom, margin = 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(resendCancelConfirmButtons.top, margin = 16.dp)
                },
                categories = categories,
                onCategorySelected = { selectedCategory.value = it }
            )

            Row(
                modifier = Modifier.constrainAs(resendCancelConfirmButtons) {
                    width = Dimension.fillToConstraints
                    top.linkTo(dropDownCategories.bottom, margin = 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The row's bottom link to the parent closes the chain that the title's top
                    // link opens.
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Arrangement.Start puts this button first, and each button carries 8dp of padding
                // inside the row.
                TextButton(
                    modifier = Modifier.padding(8.dp),
                    onClick = {
                        run { onCancel() }
                    },
                    content = ComposableSingletonsReceiptArchiveScreenKt.lambda_4
                )

                // Sends whatever category was stored last, which may be null.
                TextButton(
                    modifier = Modifier.padding(8.dp),
                    onClick = {
                        onResendForCategory(selectedCategory.value)
                    },
                    content = ComposableSingletonsReceiptArchiveScreenKt.lambda_5
                )
            }
        }
        // Runs after each successful composition, so the snapshot holds the constraints declared
        // above. The remember keys cover only scope and channel, so start and end from the first
        // call are kept even if they change later.
        SideEffect(
            remember(scope, channel) { ConstraintSetSideEffect(scope, start, end, channel) }
        )
    }
}
