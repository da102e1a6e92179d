/*
 * Exposes a Flow of nullable datasource Progress values by collecting the upstream entity flow
 * through an UploadProgressCollector, which does the mapping.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.datasource.common.Progress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.calvelio.oneclick.core.database.common.entities.progress.Progress as ProgressEntity

internal class UploadProgressFlow(private val upstream: Flow<ProgressEntity?>) :
    Flow<Progress<*>?> {
    override suspend fun collect(collector: FlowCollector<Progress<*>?>): Unit =
        upstream.collect(UploadProgressCollector(collector))
}
