/*
 * Draws one receipt card as a vertical stack of three centered items: a fixed-size preview image,
 * then the receipt name, then a secondary label. The ConstraintLayout links the preview to the
 * parent top, the name to the preview's bottom, and the label to the name's bottom. The label's
 * content depends on the grouping: it shows a category when the list isn't grouped by category,
 * and a date otherwise. The openReceiptAfterDownload state and the bitmap are handed straight to
 * ReceiptPreview.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.libraries.ui.extensions.toMediumDateTimeString
import com.calvelio.oneclick.libraries.ui.extensions.toRelativeTimeSpanString
import com.calvelio.oneclick.libraries.ui.theme.title1
import com.calvelio.oneclick.libraries.ui.theme.title2
import com.calvelio.oneclick.receiptupload.common.ui.receipt.model.ReceiptGroupBy
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt

@Composable
fun ReceiptCard(
    modifier: Modifier,
    previewDp: Dp = 150.dp,
    receipt: Receipt,
    receiptDateField: DateField,
    category: Category? = null,
    groupBy: ReceiptGroupBy,
    openReceiptAfterDownload: MutableState<Receipt?>,
    bitmap: ImageBitmap?,
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        val (preview, subTitle, title) = createRefs()
        // noGroup is true for every ReceiptGroupBy value except Category, so only category
        // grouping swaps the category label for a date.
        val noGroup = groupBy != ReceiptGroupBy.Category
        ReceiptPreview(
            modifier = Modifier
                .constrainAs(preview) {
                    linkTo(start = parent.start, end = parent.end)
                    top.linkTo(parent.top, margin = 16.dp)
                    // Preview keeps a 5:7 width-to-height ratio
                    height = Dimension.value(previewDp * 7 / 5)
                    // With the default previewDp of 150.dp, the box is 150.dp wide and 150 * 7 / 5
                    // = 210.dp tall.
                    width = Dimension.value(previewDp)
                }
                .padding(bottom = 8.dp),
            receipt = receipt,
            openReceiptAfterDownload = openReceiptAfterDownload,
            preview = bitmap
        )
        Text(
            text = receipt.name,
            modifier = Modifier
                .constrainAs(subTitle) {
                    linkTo(start = parent.start, end = parent.end)
                    top.linkTo(preview.bottom)
                    height = Dimension.wrapContent
                    // fillToConstraints stretches the name across the whole parent width, so a
                    // long name is cut to one ellipsized line instead of widening the card.
                    width = Dimension.fillToConstraints
                },
            style = MaterialTheme.typography.title2,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // A missing category, or a category with a null label, shows "-". When grouped by
        // category, ProcessAt shows processDate as a medium date-time, and any other DateField
        // shows createdAt as relative time.
        val label = if (noGroup) category?.label ?: "-"
        else {
            if (receiptDateField == DateField.ProcessAt)
                receipt.processDate.toMediumDateTimeString()
            else
                receipt.createdAt.toRelativeTimeSpanString(60000L)
        }
        // The "" fallback covers a null coming from the date formatting extensions; the category
        // branch can't be null because of its "-" fallback.
        Text(
            text = label ?: "",
            modifier = Modifier
                .constrainAs(title) {
                    linkTo(start = parent.start, end = parent.end)
                    top.linkTo(subTitle.bottom)
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
            style = MaterialTheme.typography.title1,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
