/*
 * Draws a receipt thumbnail in an elevated card with rounded corners. It uses the receipt's stored
 * preview bytes when present. Otherwise it uses bytes collected from a flow looked up by blob id,
 * or a file-type icon when neither yields an image. When a receipt has neither blob id nor stored
 * preview, it asks CreatePreviewWorker to start building one. A multi-page edge, a PDF status icon
 * and a download status icon are then layered in the bottom-end corner, in that Box order, so
 * later ones draw over earlier ones.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager
import com.calvelio.oneclick.libraries.io.fileTypeDrawableRes
import com.calvelio.oneclick.libraries.ui.fetchImage
import com.calvelio.oneclick.receiptupload.commons.ui.R
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePreviewWorker
import java.io.File
import kotlinx.coroutines.flow.StateFlow

/**
 * getPreviewByBlobId is collected as Compose state, so the thumbnail recomposes each time its flow
 * emits. openReceiptAfterDownload is only passed on to DownloadStatusIcon.
 */
@ExperimentalMaterialApi
@Composable
fun ReceiptPreview(modifier: Modifier,
                   receipt: Receipt,
                   openReceiptAfterDownload: MutableState<Receipt?>,
                   getPreviewByBlobId: (String) -> StateFlow<List<Byte>?>) {
    val shape = RoundedCornerShape(4.dp)
    Card(modifier = modifier, shape= shape, elevation = 8.dp) {
        Box(modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center) {
            val imageModifier = Modifier.fillMaxSize()
            // display image preview for the receipt
            when {
                // Stored preview bytes take priority over the blob flow. For example, blobId "a"
                // with a stored preview skips the flow entirely. An empty blobId with no preview
                // starts the worker and shows the default icon.
                receipt.blobId.isNullOrEmpty() || receipt.previewImage != null -> {
                    if (receipt.previewImage == null) {
                        // WorkManager is obtained from the composition's current Context.
                        CreatePreviewWorker.startCreatePreview(receipt.id, WorkManager.getInstance(LocalContext.current))
                    }
                    // When fetchImage returns null, the elvis branch shows the file-type icon
                    // instead.
                    fetchImage(receipt.previewImage)?.let {
                        Image(
                            bitmap = it, contentDescription = null, modifier = imageModifier,
                            contentScale = ContentScale.Fit
                        )
                    } ?: run {
                        DefaultPreviewImage(receipt)
                    }
                }
                else -> {
                    // The !! cannot throw here, because null or empty blob ids were handled by the
                    // first branch.
                    val fetchPreviewsResults = getPreviewByBlobId(receipt.blobId!!).collectAsState()
                    fetchImage(fetchPreviewsResults.value)?.let {
                        Image(
                            bitmap = it, contentDescription = null, modifier = imageModifier,
                            contentScale = ContentScale.Fit
                        )
                    } ?: run {
                        DefaultPreviewImage(receipt)
                    }
                }
            }
            // display multi-page indicator: an image with edges to the right and bottom of the receipt thumbnail
            if (receipt.pageCount > 1) {
                // Shown only when pageCount is above one: 2 pages shows the edge, 1 does not.
                Image(painter = painterResource(id = R.drawable.ic_multipage_edge),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd))
            }
            // display pdf status icon and download status icon
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                // High content alpha is provided so both status icons keep full opacity regardless
                // of the alpha set by enclosing content.
                PdfStatusIcon(receipt, Modifier.align(Alignment.BottomEnd))
            }
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                DownloadStatusIcon(Modifier.align(Alignment.BottomEnd), receipt, openReceiptAfterDownload)
            }
        }
    }
}

/**
 * Fixed 64dp width with FillWidth and wrap-content height, so the icon's height follows its aspect
 * ratio. The tint is the current content colour at half alpha.
 */
@Composable
private fun DefaultPreviewImage(receipt: Receipt) {
    // display fallback image for the file type of the receipt's filename or name
    val imageModifier = Modifier
        .width(64.dp)
        .wrapContentHeight()
    // The icon is chosen from filename, or from name when filename is null. File only wraps that
    // string for fileTypeDrawableRes.
    Image(
        painter = painterResource(fileTypeDrawableRes(File(receipt.filename ?:receipt.name))),
        contentDescription = null, modifier = imageModifier,
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(LocalContentColor.current.copy(alpha = 0.5f))
    )
}
