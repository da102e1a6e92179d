/*
 * Shows a download-in-progress badge for a receipt, or opens the receipt once its file is present.
 * It first checks for a non-blank fileUri that isValid accepts. If the caller's
 * openReceiptAfterDownload state holds this receipt's id, it clears that state and opens the
 * receipt, drawing nothing. Otherwise it observes ReceiptDownloadWorker's progress LiveData for
 * the id and draws a spinner with a cloud icon only while that yields a value.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.work.WorkManager
import com.calvelio.oneclick.libraries.io.isValid
import com.calvelio.oneclick.libraries.ui.compose.LocalFileProviderAuthority
import com.calvelio.oneclick.receiptupload.commons.ui.receipt.openReceipt
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Receipt
import com.calvelio.oneclick.receiptupload.core.runtime.worker.ReceiptDownloadWorker

@Composable
fun DownloadStatusIcon(
    modifier: Modifier = Modifier,
    receipt: Receipt,
    openReceiptAfterDownload: MutableState<Receipt?>
) {
    val localContext = LocalContext.current
    // A null or blank fileUri counts as not downloaded without parsing; otherwise the result is
    // whatever isValid reports for the parsed Uri.
    val fileAlreadyDownloaded = receipt
        .fileUri
        ?.takeUnless { it.isBlank() }
        ?.let { Uri.parse(it).isValid(localContext) }
        ?: false

    if (fileAlreadyDownloaded) {
        // Matching on id rather than the whole object lets a request made with an older copy of
        // the same receipt still trigger.
        if (openReceiptAfterDownload.value?.id == receipt.id) {
            // Cleared before opening, so later recompositions, which still see the file as
            // downloaded, do not open it again.
            openReceiptAfterDownload.value = null
            openReceipt(
                receipt = receipt,
                context = localContext,
                authority = LocalFileProviderAuthority.current
            )
        }
        // A downloaded receipt draws nothing, whether or not an open request matched.
        return
    }

    // Nothing is shown unless a download of this receipt is in progress
    val progressData = ReceiptDownloadWorker
        .getProgressLiveData(
            WorkManager.getInstance(LocalContext.current.applicationContext),
            receipt.id
        )
        .observeAsState()
        .value ?: return

    // The icon gets 32 - 8 = 24dp, minus 4dp padding per side, leaving a 16dp glyph centred in the
    // spinner.
    val maxSize = 32.dp
    Box(
        modifier = modifier.size(maxSize),
        contentAlignment = Alignment.Center
    ) {
        val foregroundColor = MaterialTheme.colors.surface
        // No progress value is passed, so the spinner is indeterminate; progressData only decides
        // whether it appears.
        CircularProgressIndicator(
            modifier = Modifier.background(
                color = MaterialTheme.colors.primary.copy(alpha = .8f),
                shape = CircleShape
            ),
            color = foregroundColor.copy(alpha = .8f)
        )
        Icon(
            imageVector = Icons.Default.CloudDownload,
            modifier = Modifier
                .size(maxSize - 8.dp)
                .background(Color.Transparent, CircleShape)
                .clip(CircleShape)
                .align(Alignment.Center)
                .padding(4.dp),
            tint = foregroundColor,
            contentDescription = null,
        )
    }
}
