/*
 * Shows a one-line sync indicator: a refresh button that calls startSync on the given SyncUiData,
 * a status label chosen from the last sync attempt status, and the relative time of that attempt
 * only when it succeeded. State comes from syncStateFlow, and each derived value is remembered
 * against the current state, so it is recomputed only when a new state arrives.
 */
package com.calvelio.oneclick.features.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.features.account.R
import com.calvelio.oneclick.features.account.model.SyncUiData
import com.calvelio.oneclick.libraries.ui.extensions.toRelativeDateTimeString
import com.calvelio.oneclick.libraries.ui.theme.wkRippleConfiguration

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SyncRow(
    modifier: Modifier = Modifier,
    syncUiData: SyncUiData
) {
    val context = LocalContext.current
    // Collection is lifecycle-aware, so emissions are only gathered while the owner is at least
    // started; each new value recomposes the row.
    val syncState = syncUiData.syncStateFlow.collectAsStateWithLifecycle()
    // Resolves the enabled text-button content color from the theme's secondaryVariant, so the
    // icon tints like a text button.
    val iconButtonColor = ButtonDefaults.textButtonColors(
        contentColor = MaterialTheme.colors.secondaryVariant
    ).contentColor(enabled = true)

    val isFailed = remember(syncState.value) {
        syncState.value.lastSyncAttemptStatus == SyncStatus.FAILED
    }
    // Null for every status except SUCCEED, which hides the trailing timestamp; for example, a
    // FAILED attempt shows only the error label.
    val lastSyncText = remember(syncState.value) {
        val lastAttemptSyncStatus = syncState.value.lastSyncAttemptStatus
        if (lastAttemptSyncStatus == SyncStatus.SUCCEED) {
            syncState.value.lastSyncAttemptAt.toRelativeDateTimeString(context)
        } else null
    }
    // The when is used as a value, so it must cover every SyncStatus; adding a status needs a
    // matching string here.
    val syncStatusMessage = remember(syncState.value) {
        when (syncState.value.lastSyncAttemptStatus) {
            SyncStatus.NOT_SPECIFIED -> R.string.sync_status_notStarted
            SyncStatus.IN_PROGRESS -> R.string.sync_status_loading
            SyncStatus.SUCCEED -> R.string.sync_status_lastSync
            SyncStatus.FAILED -> R.string.sync_status_error
        }
    }
    Row(
        modifier = modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both color and alpha are provided because the Material Icon draws with LocalContentColor
        // at LocalContentAlpha; the ripple configuration applies only inside this block.
        CompositionLocalProvider(
            LocalContentColor provides iconButtonColor.value,
            LocalContentAlpha provides iconButtonColor.value.alpha,
            LocalRippleConfiguration provides wkRippleConfiguration
        ) {
            // The button stays enabled during IN_PROGRESS, so each repeated tap reaches startSync.
            IconButton(
                onClick = { syncUiData.startSync() },
                modifier = Modifier.padding(horizontal = 4.dp),
                content = {
                    Icon(
                        imageVector = Icons.Default.Refresh,
                        contentDescription = stringResource(R.string.sync_now_cta)
                    )
                }
            )
        }
        Text(
            text = stringResource(syncStatusMessage),
            modifier = Modifier,
            fontSize = 12.sp
        )
        // Guards both the null from non-SUCCEED states and an empty formatted string, so no padded
        // empty Text is added.
        if (lastSyncText.isNullOrEmpty().not()) {
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = lastSyncText.orEmpty(),
                fontSize = 12.sp
            )
        }
    }
}
