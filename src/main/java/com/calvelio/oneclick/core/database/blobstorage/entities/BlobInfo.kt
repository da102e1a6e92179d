/*
 * Room entity for the blob_info table, holding a blob's identifiers, the source table, column and
 * row it belongs to, file metadata, content and two preview byte arrays, with ServerChange fields
 * embedded as extra columns. equals and hashCode are written by hand because the generated ones
 * would compare ByteArray by reference. The companion constants name the table and the blob_id
 * column that related records are matched on.
 */
package com.calvelio.oneclick.core.database.blobstorage.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.calvelio.oneclick.core.database.common.entities.ServerChange

/**
 * Only id is required; every other column is nullable and defaults to null, so a row can be built
 * from an id alone.
 */
@Entity(tableName = BlobInfo.TABLE_NAME)
data class BlobInfo(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "blob_id")
    val blobId: String? = null,
    @ColumnInfo(name = "container_id")
    val containerId: String? = null,
    @ColumnInfo(name = "source_table")
    val sourceTable: String? = null,
    @ColumnInfo(name = "source_column")
    val sourceColumn: String? = null,
    @ColumnInfo(name = "source_id")
    val sourceId: String? = null,
    @ColumnInfo(name = "file_name")
    val fileName: String? = null,
    @ColumnInfo(name = "file_size")
    val fileSize: Int? = null,
    @ColumnInfo(name = "description")
    val description: String? = null,
    @ColumnInfo(name = "content")
    val content: String? = null,
    @ColumnInfo(name = "blob_preview_content_small")
    val previewContentSmallObsolete: List<Byte>? = null,
    @ColumnInfo(name = "blob_preview_content_large")
    val previewContentLargeObsolete: List<Byte>? = null,
    @ColumnInfo(name = "blob_preview_content_small_as_byte_array")
    val previewContentSmall: ByteArray? = null,
    @ColumnInfo(name = "blob_preview_content_large_as_byte_array")
    val previewContentLarge: ByteArray? = null,
    @Embedded
    var serverChange: ServerChange? = null,
) {
    // The obsolete list previews are not part of equality; byte arrays are compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // When other is null, other?.javaClass is null and cannot match, so null returns false
        // here.
        if (javaClass != other?.javaClass) return false

        // The class check above makes this cast succeed.
        other as BlobInfo

        if (id != other.id) return false
        if (blobId != other.blobId) return false
        if (containerId != other.containerId) return false
        if (sourceTable != other.sourceTable) return false
        if (sourceColumn != other.sourceColumn) return false
        if (sourceId != other.sourceId) return false
        if (fileName != other.fileName) return false
        if (fileSize != other.fileSize) return false
        if (description != other.description) return false
        if (content != other.content) return false
        // Arrays compare by contents, so two separate [1, 2] arrays are equal; two nulls are
        // equal, and null against non-null is not.
        if (previewContentSmall != null) {
            if (other.previewContentSmall == null) return false
            if (!previewContentSmall.contentEquals(other.previewContentSmall)) return false
        } else if (other.previewContentSmall != null) return false
        if (previewContentLarge != null) {
            if (other.previewContentLarge == null) return false
            if (!previewContentLarge.contentEquals(other.previewContentLarge)) return false
        } else if (other.previewContentLarge != null) return false
        // The embedded ServerChange is compared with its own equals; the obsolete list previews
        // are never checked.
        if (serverChange != other.serverChange) return false

        return true
    }

    /**
     * Uses the same fields as equals, with contentHashCode for the arrays, so objects that are
     * equal hash the same.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (blobId?.hashCode() ?: 0)
        result = 31 * result + (containerId?.hashCode() ?: 0)
        result = 31 * result + (sourceTable?.hashCode() ?: 0)
        result = 31 * result + (sourceColumn?.hashCode() ?: 0)
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        // The Int is added directly and null counts as 0, so a fileSize of 0 and a null fileSize
        // hash alike, though equals still tells them apart.
        result = 31 * result + (fileSize ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (previewContentSmall?.contentHashCode() ?: 0)
        result = 31 * result + (previewContentLarge?.contentHashCode() ?: 0)
        result = 31 * result + (serverChange?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Same name as the table used in BlobDao's queries.
         */
        const val TABLE_NAME: String = "blob_info"

        /**
         * BlobInfoAndRelations uses this as the parent column for its LocalChange and ServerSync
         * relations.
         */
        const val SYNC_REFERENCE_COLUMN_NAME: String = "blob_id"
    }
}
