/*
 * Provides four composable lambdas on a single object, so each exists once and is reused. They are
 * text labels for the file and photo sources plus a matching icon for each. Both icons take a 4dp
 * end padding, which leaves a gap before whatever follows them in the same row.
 */
package com.calvelio.oneclick.receiptupload.receipt.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.icons.filled.InsertPhoto
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvelio.oneclick.receiptupload.R

object ComposableSingletonsReceiptImportScreenKt {
    internal val lambda_1: @Composable () -> Unit = { Text(text = stringResource(R.string.import_fileSource)) }

    /**
     * The null contentDescription makes this icon decorative, so the file-source text next to it
     * has to carry the meaning.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.InsertDriveFile,
            contentDescription = null,
            modifier = Modifier.padding(end = 4.dp),
        )
    }

    internal val lambda_3: @Composable () -> Unit = { Text(text = stringResource(R.string.import_photoSource)) }

    /**
     * Uses the same 4dp end padding as the file icon, so both source entries keep the same
     * icon-to-text spacing.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.InsertPhoto,
            contentDescription = null,
            modifier = Modifier.padding(end = 4.dp),
        )
    }
}
