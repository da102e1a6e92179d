/*
 * Builds the body of a resend dialog as a ConstraintLayout column: a one-line title, a message, a
 * category drop-down and a row with cancel and resend buttons. The caller owns selectedCategory.
 * The drop-down writes each pick into it, and the resend button reads it when tapped, so a null
 * value reaches onResendForCategory if no category was chosen.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.calvelio.oneclick.libraries.ui.theme.header2
import com.calvelio.oneclick.receiptupload.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@Composable
fun ResendDialogContent(
    categories: List<Category>,
    selectedCategory: MutableState<String?>,
    onCancel: () -> Unit,
    onResendForCategory: (String?) -> Unit,
) {
ConstraintLayout(
    modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
) {
    // The four references form a vertical chain where each element's top links to the one above
    // it, so reordering elements means updating both neighbouring links.
    val (title, message, dateSelect, controls) = createRefs()

    Text(modifier = Modifier.constrainAs(title) {
        top.linkTo(parent.top)
        bottom.linkTo(message.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        height = Dimension.wrapContent
        // Filling the width between the parent's edges keeps the title from growing wider, so long
        // titles are cut off with an ellipsis on a single line.
        width = Dimension.fillToConstraints
    },
        style = MaterialTheme.typography.header2,
        text = stringResource(R.string.resendDialogue_title),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    Text(
        modifier = Modifier.constrainAs(message) {
            top.linkTo(title.bottom)
            bottom.linkTo(dateSelect.top)
            end.linkTo(parent.end)
            start.linkTo(parent.start)
            // Wrapping the width while linking both sides centres the message horizontally.
            width = Dimension.wrapContent
        },
        style = MaterialTheme.typography.body1,
        text = stringResource(R.string.resendDialogue_message)
    )

    DropDownCategories(
        modifier = Modifier.constrainAs(dateSelect) {
            top.linkTo(message.bottom)
            bottom.linkTo(controls.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }, categories = categories
    ) {
        // A selection only updates the shared state, and nothing is sent until resend is tapped.
        selectedCategory.value = it
    }
    Row(
        modifier = Modifier.constrainAs(controls) {
            top.linkTo(dateSelect.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // The 16 dp bottom margin leaves space under the buttons.
            bottom.linkTo(parent.bottom, margin = 16.dp)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TextButton(
            modifier = Modifier.padding(8.dp),
            onClick = onCancel
        ) {
            Text(text = stringResource(id = R.string.cancellButtonText))
        }
        // The state is read inside the click lambda, so the latest selection is passed rather than
        // the value at composition time.
        TextButton(
            modifier = Modifier.padding(8.dp),
            onClick = {
                onResendForCategory(
                    selectedCategory.value
                )
            }) {
            Text(text = stringResource(id = R.string.resendDialogue_resend))
        }
    }
}
}
