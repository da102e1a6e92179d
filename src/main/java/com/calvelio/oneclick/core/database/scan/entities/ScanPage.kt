/*
 * Room row for one scanned page, tied to its container by an indexed container_id. It holds the
 * original and enhanced image URIs, an optional quadrangle and filter name, and its position
 * within the document.
 */
package com.calvelio.oneclick.core.database.scan.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "scan_page")
data class ScanPage(
    @PrimaryKey val id: String,

    @ColumnInfo(name = "container_id", index = true) val containerId: String,

    val uriOriginal: String,
    val uriEnhanced: String,
    var quadrangle: Quadrangle? = null,
    var imageFilter: String? = null,
    /**
     * Order of the page in the multipage document.
     */
    @ColumnInfo(name = "page_order") var pageOrder: Int = 0
)
