package com.calvelio.oneclick.core.database.scan.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Room needs a TypeConverter to store createdAt as a LocalDateTime.
 */
@Entity(tableName = "scan_containers")
data class ScanContainer(
    @PrimaryKey val id: String,
    var categoryId: String? = null,
    val createdAt: LocalDateTime
)
