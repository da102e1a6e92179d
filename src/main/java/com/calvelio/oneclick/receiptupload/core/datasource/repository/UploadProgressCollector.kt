/*
 * Translates each stored progress entity from the upstream flow into the datasource Progress type.
 * It copies the total size, current size and timestamp, and picks the Progress status that matches
 * the entity's state. Only the Error state also carries a Throwable.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.database.common.entities.progress.ProgressState
import com.calvelio.oneclick.core.datasource.common.Progress
import kotlinx.coroutines.flow.FlowCollector
import com.calvelio.oneclick.core.database.common.entities.progress.Progress as ProgressEntity

internal class UploadProgressCollector<T>(private val collector: FlowCollector<Progress<*>?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val progress = value as ProgressEntity?
        // Maps the stored progress entity to the datasource progress; a missing entity stays null
        val mapped: Progress<*>? = if (progress != null) {
            // This when is an expression with no else branch, so a new ProgressState value will
            // not compile until it is mapped here.
            when (progress.state) {
                ProgressState.InProgress -> Progress(
                    progress.totalSize,
                    progress.size,
                    progress.timestamp,
                    Progress.Status.InProgress
                )

                ProgressState.Done -> Progress(
                    progress.totalSize,
                    progress.size,
                    progress.timestamp,
                    Progress.Status.Done
                )

                // The Throwable is built from the stored error text; for example, a stored null
                // error becomes Throwable("unknown error").
                ProgressState.Error -> Progress(
                    progress.totalSize,
                    progress.size,
                    progress.timestamp,
                    Progress.Status.Error,
                    null,
                    Throwable(progress.error ?: "unknown error")
                )

                ProgressState.Canceled -> Progress(
                    progress.totalSize,
                    progress.size,
                    progress.timestamp,
                    Progress.Status.Canceled
                )
            }
        } else {
            null
        }
        // Each upstream value, null included, produces exactly one emission, so downstream sees
        // progress updates in the order they arrive.
        collector.emit(mapped)
    }
}
