/*
 * Defines the Room table for categories. The file-level column names feed the @ColumnInfo
 * annotations and the label index, and each Category instance is one row. equals and hashCode are
 * written by hand so that the two ByteArray icons compare and hash by content. Both leave out the
 * deprecated list-typed icon columns, so two rows that differ only in those columns count as
 * equal.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.category

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.calvelio.oneclick.core.database.common.entities.ServerChange
import java.time.LocalDateTime

/**
 * Column names of the category table. They stand at file level so the class annotations can name
 * them too. The two BASE64 names hold the current icons, the plain icon names the obsolete ones.
 */
const val COLUMN_NAME_ID = "id"
const val COLUMN_NAME_TEMPLATE_ID = "template_id"
const val COLUMN_NAME_LABEL = "label"
const val COLUMN_NAME_DESCRIPTION = "description"
const val COLUMN_NAME_COLOR = "color"
const val COLUMN_NAME_SORT_KEY = "sort_key"
const val COLUMN_NAME_ORGANIZATION_ID = "organization_id"
const val COLUMN_NAME_ICON = "icon"
const val COLUMN_NAME_ALTERNATIVE_ICON = "alternative_icon"
/**
 * These two constants hold the column names icon_primary and icon_secondary, which back the
 * ByteArray properties icon and alternativeIcon.
 */
const val COLUMN_NAME_ICON_BASE64 = "icon_primary"
const val COLUMN_NAME_ALTERNATIVE_ICON_BASE64 = "icon_secondary"
const val COLUMN_NAME_FLAGS = "flags"
const val COLUMN_NAME_PROPERTIES = "properties"
const val COLUMN_NAME_BEGIN_DATE = "begin_date"
const val COLUMN_NAME_END_DATE = "end_date"
const val COLUMN_NAME_KEY = "key"
const val COLUMN_NAME_ALTERNATIVE_NAME = "alternative_name"
const val COLUMN_NAME_ALTERNATIVE_DESCRIPTION = "alternative_description"
const val COLUMN_NAME_SERVER_CHANGE = "server_change"

/**
 * The table name comes from the companion object, and the only secondary index is on the label
 * column.
 */
@Entity(
    tableName = Category.TABLE_NAME,
    indices = [Index(COLUMN_NAME_LABEL)]
)
/**
 * A data class would otherwise compare ByteArray properties by reference, so two rows read
 * separately with identical icons would be unequal; the overrides below replace that behaviour.
 */
data class Category(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_NAME_ID)
    val id: String,

    @ColumnInfo(name = COLUMN_NAME_TEMPLATE_ID)
    val templateId: String? = null,

    @ColumnInfo(name = COLUMN_NAME_LABEL)
    val label: String,

    @ColumnInfo(name = COLUMN_NAME_DESCRIPTION)
    val description: String? = null,

    @ColumnInfo(name = COLUMN_NAME_COLOR)
    val color: String? = null,

    @ColumnInfo(name = COLUMN_NAME_SORT_KEY)
    val sortKey: String,

    @ColumnInfo(name = COLUMN_NAME_ORGANIZATION_ID)
    val organizationId: String? = null,

    @Deprecated("use icon")
    @ColumnInfo(name = COLUMN_NAME_ICON)
    val iconObsolete: List<Byte>? = null,

    @Deprecated("use alternativeIcon")
    @ColumnInfo(name = COLUMN_NAME_ALTERNATIVE_ICON)
    val alternativeIconObsolete: List<Byte>? = null,

    @ColumnInfo(name = COLUMN_NAME_ICON_BASE64)
    val icon: ByteArray? = null,

    @ColumnInfo(name = COLUMN_NAME_ALTERNATIVE_ICON_BASE64)
    val alternativeIcon: ByteArray? = null,

    @ColumnInfo(name = COLUMN_NAME_FLAGS)
    val flags: Int? = null,

    @ColumnInfo(name = COLUMN_NAME_PROPERTIES)
    val properties: Map<String, String>? = null,

    @ColumnInfo(name = COLUMN_NAME_BEGIN_DATE)
    val beginDate: LocalDateTime? = null,

    @ColumnInfo(name = COLUMN_NAME_END_DATE)
    val endDate: LocalDateTime? = null,

    @ColumnInfo(name = COLUMN_NAME_KEY)
    val key: String? = null,

    @ColumnInfo(name = COLUMN_NAME_ALTERNATIVE_NAME)
    val alternativeName: String? = null,

    @ColumnInfo(name = COLUMN_NAME_ALTERNATIVE_DESCRIPTION)
    val alternativeDescription: String? = null,

    @ColumnInfo(name = COLUMN_NAME_SERVER_CHANGE)
    var serverChange: ServerChange? = null,
) {
    companion object {
        const val TABLE_NAME = "category"
        /**
         * Holds the same value as COLUMN_NAME_ID, "id", so it names the primary key column.
         */
        const val SYNC_REFERENCE_COLUMN_NAME = "id"
    }

    // The obsolete icon lists are not part of equality or the hash code.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also returns false for null, since other?.javaClass is then null and cannot match.
        if (javaClass != other?.javaClass) return false

        other as Category

        if (id != other.id) return false
        if (templateId != other.templateId) return false
        if (label != other.label) return false
        if (description != other.description) return false
        if (color != other.color) return false
        if (sortKey != other.sortKey) return false
        if (organizationId != other.organizationId) return false
        // Icons match when both are null or both hold the same bytes in the same order; one null
        // and one non-null never match.
        if (icon != null) {
            if (other.icon == null) return false
            if (!icon.contentEquals(other.icon)) return false
        } else if (other.icon != null) return false
        if (alternativeIcon != null) {
            if (other.alternativeIcon == null) return false
            if (!alternativeIcon.contentEquals(other.alternativeIcon)) return false
        } else if (other.alternativeIcon != null) return false
        if (flags != other.flags) return false
        if (properties != other.properties) return false
        if (beginDate != other.beginDate) return false
        if (endDate != other.endDate) return false
        if (key != other.key) return false
        if (alternativeName != other.alternativeName) return false
        if (alternativeDescription != other.alternativeDescription) return false
        // serverChange is a var, so changing it after a Category is stored in a hash-based set, or
        // used as a map key, changes its equality and hash code.
        if (serverChange != other.serverChange) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in a fixed order with factor 31, each null adding 0, and uses the
        // same fields as equals so equal rows always hash equal.
        var result = id.hashCode()
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + label.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + (organizationId?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals test above; for example, two separate arrays
        // both holding bytes 1, 2 give the same value here.
        result = 31 * result + (icon?.contentHashCode() ?: 0)
        result = 31 * result + (alternativeIcon?.contentHashCode() ?: 0)
        // toInt on an Int yields the value itself, so flags = 5 adds 5 after the running result is
        // multiplied by 31.
        result = 31 * result + (flags?.toInt() ?: 0)
        result = 31 * result + (properties?.hashCode() ?: 0)
        result = 31 * result + (beginDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (alternativeName?.hashCode() ?: 0)
        result = 31 * result + (alternativeDescription?.hashCode() ?: 0)
        result = 31 * result + (serverChange?.hashCode() ?: 0)
        return result
    }
}
