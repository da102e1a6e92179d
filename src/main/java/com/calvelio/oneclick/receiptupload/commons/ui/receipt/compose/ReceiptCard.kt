/*
 * Renders one receipt as a vertical, horizontally centered stack of a preview, a category label
 * and a date inside a constraint layout. The preview's size comes from previewDp, and the receipt,
 * the shared open-after-download state and the preview lookup are handed straight to
 * ReceiptPreview. When receipts are grouped by category the label collapses, and the date then
 * attaches directly below the preview. The chosen date field decides whether the date shows as an
 * absolute date-time or as a relative time span.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.calvelio.oneclick.core.datasource.common.domain.model.DateField
import com.calvelio.oneclick.libraries.ui.extensions.toMediumDateTimeString
import com.calvelio.oneclick.libraries.ui.extensions.toRelativeTimeSpanString
import com.calvelio.oneclick.libraries.ui.theme.subtitle
import com.calvelio.oneclick.libraries.ui.theme.title1
import com.calvelio.oneclick.receiptupload.commons.ui.receipt.model.ReceiptGroupBy
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt

import kotlinx.coroutines.flow.StateFlow

/**
 * openReceiptAfterDownload and getPreviewByBlobId are not used here except to forward them to
 * ReceiptPreview.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun ReceiptCard(
    modifier: Modifier,
    previewDp: Dp = 150.dp,
    receipt: Receipt,
    receiptDateField: DateField,
    category: Category? = null,
    groupBy: ReceiptGroupBy,
    openReceiptAfterDownload: MutableState<Receipt>,
    getPreviewByBlobId: (String) -> StateFlow<List<Byte>>
) {
    ConstraintLayout(modifier = modifier) {
        val (refPreview, refCategory, refDate) = createRefs()

        ReceiptPreview(
            modifier = Modifier
                .constrainAs(refPreview) {
                    // Linking both sides to the parent centers the fixed-width preview
                    // horizontally.
                    linkTo(start = parent.start, end = parent.end)
                    top.linkTo(parent.top, 16.dp)
                    // Height is width times 7/5, so the default 150.dp preview is 150.dp wide and
                    // 210.dp tall.
                    height = Dimension.value(previewDp * 7 / 5)
                    width = Dimension.value(previewDp)
                }
                .padding(bottom = 8.dp),
            receipt = receipt,
            openReceiptAfterDownload = openReceiptAfterDownload,
            getPreviewByBlobId = getPreviewByBlobId
        )

        // When grouped by category the label is collapsed to zero height
        val showCategory = groupBy != ReceiptGroupBy.Category
        // A null category shows "-", and long labels stop at two lines with an ellipsis.
        Text(
            modifier = Modifier
                .constrainAs(refCategory) {
                    linkTo(start = parent.start, end = parent.end)
                    top.linkTo(refPreview.bottom)
                    // Collapsing to zero height keeps refCategory in the layout, so it still has a
                    // valid position even while hidden.
                    height = if (showCategory) Dimension.wrapContent else Dimension.value(0.dp)
                    // Spanning the full parent width lets TextAlign.Center center the text within
                    // the card.
                    width = Dimension.fillToConstraints
                },
            text = category?.label ?: "-",
            style = MaterialTheme.typography.title1,
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )

        Text(
            modifier = Modifier
                .constrainAs(refDate) {
                    linkTo(start = parent.start, end = parent.end)
                    // With the label hidden, the date anchors straight to the preview and does not
                    // depend on the collapsed row.
                    top.linkTo(if (showCategory) refCategory.bottom else refPreview.bottom)
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
            text = (if (receiptDateField == DateField.ProcessAt) receipt.processDate.toMediumDateTimeString() else receipt.createdAt.toRelativeTimeSpanString(60_000L)) ?: "",
            style = MaterialTheme.typography.subtitle,
            textAlign = TextAlign.Center
        )
    }
}
