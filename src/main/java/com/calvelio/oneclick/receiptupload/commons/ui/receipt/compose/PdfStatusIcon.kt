/*
 * Shows a PDF icon over a spinning progress ring while a receipt's PDF is still being produced in
 * the background. When the receipt has no file URI but has a scan id, it gets that scan's progress
 * LiveData from CreatePdfWorker and observes it as Compose state. The overlay appears only after
 * that LiveData emits a non-null value.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.CreatePdfWorker

/**
 * Draws nothing when the receipt already has a non-blank file URI or has no usable scan id; the
 * caller's modifier applies only to the overlay box.
 */
@Composable
fun PdfStatusIcon(
    receipt: Receipt,
    modifier: Modifier = Modifier
){
    val fileUri = receipt.fileUri
    val scanId = receipt.scanId

    // Observa o LiveData do WorkManager
    if(fileUri.isNullOrBlank() && !scanId.isNullOrBlank()){
        // The application context is passed to WorkManager, not the current composition's context.
        val workManager = WorkManager.getInstance(LocalContext.current.applicationContext)
        val progressLiveData = CreatePdfWorker.getProgressLiveData(workManager, scanId)
        // This state is null until the LiveData first emits, and each new emission recomposes the
        // overlay.
        val progressData by progressLiveData.observeAsState()

        // The progress value itself is never read; any non-null emission shows the same
        // indeterminate ring.
        progressData?.let {
            Box(
                modifier = modifier
                    .size(32.dp),
                contentAlignment = Alignment.Center
            ){
                // The ring is drawn in the surface color over a primary-colored circular
                // background, both at 80% opacity.
                val color2 = MaterialTheme.colors.primary.copy(alpha = 0.8f)
                val color = MaterialTheme.colors.surface.copy(alpha = 0.8f)
                CircularProgressIndicator(
                    modifier = Modifier
                        .background(color2, shape = CircleShape),
                    color = color,
                )

                // The icon is 32 dp minus 8 dp, so 24 dp; the 4 dp padding then leaves a 16 dp
                // glyph centered over the 32 dp ring.
                Icon(
                    imageVector = Icons.Default.PictureAsPdf,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp -8.dp)
                        .background(
                            color = Color.Transparent,
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                        .align(Alignment.Center)
                        .padding(4.dp),
                    tint = MaterialTheme.colors.surface
                )
            }
        }

    }
}
