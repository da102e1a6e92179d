/*
 * Room query result that pairs one container with every ScanPage whose container_id equals that
 * container's id.
 */
package com.calvelio.oneclick.core.database.scan.entities

import androidx.room.Embedded
import androidx.room.Relation

data class ScanContainerWithPages(
    @Embedded val container: ScanContainer,
    @Relation(parentColumn = "id", entityColumn = "container_id")
    val pages: List<ScanPage>
)
