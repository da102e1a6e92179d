/*
 * Shows a modal dialog for picking one Category, in two variants: a cancellable one, and a forced
 * one that blocks every way out except choosing. Both variants hand the list and callbacks to
 * DialogContent. DialogContent stacks a one-line title, a divider, the SubMenuCategory list,
 * another divider and an optional cancel button in a ConstraintLayout. SubMenuCategory passes back
 * a value that is matched against each category's id, and the matched Category from the same list
 * is what reaches onCategorySelected.
 */
package com.calvelio.oneclick.receiptupload.common.ui.compose

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.calvelio.oneclick.libraries.ui.theme.header2
import com.calvelio.oneclick.receiptupload.common.ui.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

/**
 * Cancellable variant: tapping outside or pressing back reaches onCancel through onDismissRequest,
 * and the footer button is labelled with cancelTextRes. It composes the dialog even when
 * categories is empty, leaving the cancel button as the only useful control.
 */
@Composable
fun CategorySelectDialog(
    categories: List<Category>,
    @StringRes cancelTextRes: Int = R.string.global_cancel,
    onCategorySelected: (Category) -> Unit,
    onCancel: () -> Unit
) {
    Dialog(
        onDismissRequest = onCancel,
    ) {
        DialogContent(
            categories,
            allowCancel = true,
            cancelTextRes = cancelTextRes,
            onCategorySelected,
            onCancel
        )
    }
}

/**
 * Forced variant: with an empty list nothing is composed at all, so the caller sees no dialog
 * rather than one that can never be closed.
 */
@Composable
fun CategorySelectDialog(
    categories: List<Category>,
    onCategorySelected: (Category) -> Unit,
) {
    if (categories.isNotEmpty()) {
        // The no-op onDismissRequest together with both dismiss flags set to false means back
        // presses and outside taps leave the dialog open.
        Dialog(onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            ),) {
            // allowCancel false hides the footer button, and onCancel falls back to
            // DialogContent's empty default, so an unmatched selection is silently ignored here.
            DialogContent(
                categories,
                allowCancel = false,
                onCategorySelected = onCategorySelected,
            )
        }
    }
}

/**
 * The five children are joined into a vertical chain: each one's top links to the previous one's
 * bottom, from the parent top down to the parent bottom.
 */
@Composable
private fun DialogContent(
    categories: List<Category>,
    allowCancel: Boolean,
    @StringRes cancelTextRes: Int = R.string.global_cancel,
    onCategorySelected: (Category) -> Unit,
    onCancel: () -> Unit = {},
) {
    Surface(
        shape = MaterialTheme.shapes.medium,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // createRefs destructures into exactly these five references, one per child
            // constrained below.
            val (header, dividerHeader, content, divider, footer) = createRefs()

            Text(
                text = stringResource(R.string.categorySelection_screenTitle),
                modifier = Modifier.constrainAs(header) {
                    linkTo(
                        top = parent.top,
                        bottom = dividerHeader.top,
                        topMargin = 8.dp,
                        bottomMargin = 8.dp,
                    )
                    linkTo(
                        start = parent.start,
                        end = parent.end,
                        startMargin = 16.dp,
                        endMargin = 16.dp
                    )
                    height = Dimension.wrapContent
                    // fillToConstraints caps the title width at the parent width minus the 16dp
                    // margins, which is what lets the single line end in an ellipsis instead of
                    // widening the dialog.
                    width = Dimension.fillToConstraints
                },
                style = MaterialTheme.typography.header2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Divider(
                modifier = Modifier.constrainAs(dividerHeader) {
                    linkTo(
                        top = header.bottom,
                        bottom = content.top,
                    )
                    linkTo(
                        start = parent.start,
                        end = parent.end,
                    )
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
                thickness = 1.dp
            )

            SubMenuCategory(
                Modifier.constrainAs(content) {
                    linkTo(
                        top = dividerHeader.bottom,
                        bottom = divider.top
                    )
                    linkTo(
                        start = parent.start,
                        end = parent.end
                    )
                    // preferredWrapContent sizes the list to its content but, unlike plain
                    // wrapContent, lets the chain's constraints limit it.
                    height = Dimension.preferredWrapContent
                    width = Dimension.fillToConstraints
                },
                categories,
                onCategorySelected = {
                    // An id without a matching category counts as a cancel, if cancelling is allowed
                    categories.find { category -> category.id == it }?.let { (onCategorySelected(it)) } ?: run {
                        // With ids 1 and 2 in the list, a value of 3 finds nothing. It closes the
                        // cancellable dialog through onCancel, but in the forced dialog it does
                        // nothing and the dialog stays open.
                        if (allowCancel) {
                            onCancel()
                        }
                    }
                })

            Divider(
                modifier = Modifier.constrainAs(divider) {
                    top.linkTo(content.bottom)
                    bottom.linkTo(footer.top)
                    linkTo(
                        start = parent.start,
                        end = parent.end,
                    )
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
                thickness = 1.dp
            )

            Row(
                modifier = Modifier
                    .constrainAs(footer) {
                        top.linkTo(divider.bottom)
                        bottom.linkTo(parent.bottom)
                        // Because the footer wraps its content, bias 1f pushes the button to the
                        // end edge instead of centring it.
                        linkTo(
                            start = parent.start,
                            end = parent.end,
                            bias = 1f
                        )
                        height = Dimension.wrapContent
                        width = Dimension.wrapContent
                    },
                verticalAlignment = Alignment.Top
            ) {
                // Only the button is hidden when allowCancel is false. The Row and the divider
                // above it are still laid out, so the chain keeps its five links.
                AnimatedVisibility(visible = allowCancel) {
                    TextButton(
                        onClick = onCancel,
                        modifier = Modifier.padding(8.dp)
                    ) {
                        Text(text = stringResource(cancelTextRes))
                    }
                }
            }
        }
    }
}
