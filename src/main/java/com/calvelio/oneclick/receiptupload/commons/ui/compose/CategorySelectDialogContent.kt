/*
 * Shows the body of a category picker dialog, laid out top to bottom in a ConstraintLayout: a
 * one-line title, a divider, a SubMenuCategory list, a second divider and a cancel button.
 * Choosing a list entry passes the matching category to onCategorySelected and then calls
 * onCancel, so the caller's dismiss handling runs whether the user picks or cancels.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.calvelio.oneclick.libraries.ui.theme.header2
import com.calvelio.oneclick.receiptupload.commons.ui.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

@Composable
private fun CategorySelectDialogContent(
    categories: List<Category>,
    onCategorySelected: (Category) -> Unit,
    onCancel: () -> Unit,
    @StringRes cancelTextRes: Int
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Five references, one per child; each child links its top to the bottom of the one above,
        // so they form a single vertical chain.
        val (title, divider1, subMenu, divider2, cancelButton) = createRefs()
        Text(
            text = stringResource(id = R.string.categorySelection_screenTitle),
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // The title is pinned only to the start side, so it stays left-aligned; the
                // dividers and list set no horizontal links.
                bottom.linkTo(divider1.top)
            },
            style = MaterialTheme.typography.header2(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Divider(
            modifier = Modifier.constrainAs(divider1) {
                top.linkTo(title.bottom)
                bottom.linkTo(subMenu.top)
            },
            thickness = 1.dp
        )
        SubMenuCategory(
            Modifier.constrainAs(subMenu) {
                top.linkTo(divider1.bottom)
                bottom.linkTo(divider2.top)
            },
            categories,
            { position ->
                onCategorySelected(categories[position])
                // Called after onCategorySelected, so the caller receives the choice before the
                // dismiss callback runs.
                onCancel()
            }
        )
        Divider(
            modifier = Modifier.constrainAs(divider2) {
                top.linkTo(subMenu.bottom)
                bottom.linkTo(cancelButton.top)
            }, thickness = 1.dp
        )
        Row(
            modifier = Modifier.constrainAs(cancelButton) {
                top.linkTo(divider2.bottom)
                // Only the end edge is linked, which places the cancel button at the right;
                // Arrangement.Start only orders the row's one child.
                end.linkTo(parent.end)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextButton(onClick = { onCancel() }, modifier = Modifier.padding(8.dp)) {
                Text(text = stringResource(id = cancelTextRes))
            }
        }
    }
}
