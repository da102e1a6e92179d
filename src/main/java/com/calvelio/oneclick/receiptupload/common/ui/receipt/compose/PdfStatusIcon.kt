/*
 * Shows a small sync badge for a receipt that has a scan id but no file uri, and shows nothing for
 * any other receipt. The syncing flag comes from SyncReceiptWorker as LiveData on WorkManager and
 * is observed as Compose state, so the badge recomposes whenever that flag changes. While syncing,
 * a progress ring with a PDF icon on top is shown; otherwise a block icon on a shadowed circle is
 * shown.
 */
package com.calvelio.oneclick.receiptupload.common.ui.receipt.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager

import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.SyncReceiptWorker

/**
 * The caller's modifier is applied only to the outer 32dp box, so the inner icons keep their own
 * fixed sizes.
 */
@Composable
fun PdfStatusIcon(
    receipt: Receipt,
    modifier: Modifier = Modifier,
) {
    // Mostrar icono
    if (receipt.fileUri.isNullOrBlank() && !receipt.scanId.isNullOrBlank()) {
        val context = LocalContext.current
        // The application context is passed to WorkManager.getInstance rather than the
        // composition's context.
        val workManager = WorkManager.getInstance(context.applicationContext)
        // With no initial value, observeAsState yields null until the LiveData emits, so the block
        // icon is drawn first.
        val isSyncing by SyncReceiptWorker.getIsSyncingLiveData(workManager).observeAsState()
        // The surface color is read once and used both as the PDF tint and as the block icon's
        // background.
        val surfaceColor = MaterialTheme.colors.surface
        Box(
            modifier = modifier.size(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // isSyncing is a nullable Boolean, so null and false both take the else branch. In the
            // syncing branch the PDF icon is 32dp minus 8dp, which is 24dp, and its 4dp padding on
            // each side leaves a 16dp glyph centered inside the spinner.
            if (isSyncing == true) {
                // CircularProgressIndicator de fondo
                CircularProgressIndicator(
                    modifier = Modifier.background(
                        color = MaterialTheme.colors.primary.copy(alpha = 0.8f),
                        CircleShape
                    ),
                    color = MaterialTheme.colors.surface.copy(alpha = 0.8f)
                )
                // Icono del PDF centrado
                Icon(
                    Icons.Default.PictureAsPdf,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp - 8.dp)
                        .background(
                            color = Color.Transparent,
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                        .align(Alignment.Center)
                        .padding(4.dp),
                    tint = surfaceColor
                )
            } else {
                // Icono de error
                Icon(
                    Icons.Default.Block,
                    contentDescription = null,
                    modifier = Modifier
                        .shadow(elevation = 4.dp, shape = CircleShape)
                        .background(color = surfaceColor, shape = CircleShape)
                )
            }
        }
    }

}
