/*
 * Renders a receipt thumbnail inside an elevated, rounded card, sized by the caller's modifier.
 * When a decoded bitmap is supplied it is shown; otherwise a muted file-type icon stands in.
 * Status overlays are stacked in the bottom-end corner of the same Box on top of the image. The
 * openReceiptAfterDownload state is not read here and is only handed on to DownloadStatusIcon.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calvelio.oneclick.libraries.io.fileTypeDrawableRes
import com.calvelio.oneclick.receiptupload.common.ui.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt

import java.io.File

@Composable
fun ReceiptPreview(
    modifier: Modifier,
    receipt: Receipt,
    openReceiptAfterDownload: MutableState<Receipt?>,
    preview: ImageBitmap?
) {
    Card(
        shape = RoundedCornerShape(4.dp),
        elevation = 8.dp,
        modifier = modifier
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            if (preview != null) {
                // ContentScale.Fit keeps the whole bitmap visible, leaving empty bands when its
                // aspect ratio differs from the card.
                Image(
                    bitmap = preview,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            } else {
                DefaultPreviewImage(receipt)
            }
            // Box draws children in order, so each BottomEnd overlay is painted over the image and
            // over the earlier overlays. The edge graphic appears only for 2 or more pages, so a
            // pageCount of 1 or 0 shows none.
            if (receipt.pageCount > 1)
                Image(
                    painter = painterResource(id = R.drawable.ic_multipage_edge),
                    contentDescription = null,
                    modifier = Modifier.align(alignment = Alignment.BottomEnd)
                )
            // Each status icon gets its own provider with ContentAlpha.high, so a lower alpha set
            // by an enclosing provider does not dim it.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                PdfStatusIcon(receipt, Modifier.align(alignment = Alignment.BottomEnd))
            }
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                DownloadStatusIcon(
                    Modifier.align(alignment = Alignment.BottomEnd),
                    receipt,
                    openReceiptAfterDownload
                )
            }
        }
    }
}

@Composable
private fun DefaultPreviewImage(receipt: Receipt) {
    // filename is preferred and name is the fallback when it is null; the File is only passed to
    // fileTypeDrawableRes to pick the icon.
    val file = File(receipt.filename ?: receipt.name)
    // Width is fixed at 64dp and FillWidth with wrapContentHeight lets height follow the icon's
    // aspect ratio; the tint uses the current content color at half alpha so the placeholder looks
    // muted.
    Image(
        painter = painterResource(id = file.fileTypeDrawableRes()),
        contentDescription = null,
        modifier = Modifier
            .width(64.dp)
            .wrapContentHeight(),
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(
            LocalContentColor.current.copy(alpha = 0.5f)
        )
    )
}
