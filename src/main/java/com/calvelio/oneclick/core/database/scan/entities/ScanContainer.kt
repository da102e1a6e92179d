/*
 * Room row for a scan container, keyed by a string id, with an optional category id and a creation
 * time. Pages refer to it through their container_id column.
 */
package com.calvelio.oneclick.core.database.scan.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "scan_container")
data class ScanContainer(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "category_id") var categoryId: String? = null,
    @ColumnInfo(name = "created_at") val createdAt: LocalDateTime
)
