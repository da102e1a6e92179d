package com.calvelio.oneclick.core.database.user.entities

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverters
import com.calvelio.oneclick.core.database.common.converters.GlobalTypeConverters

/**
 * Database entity representing a user.
 *
 * Uses a composite primary key (id, userKey, memberType, memberId, organizationId, parentOrganizationId).
 */
@Entity(
    tableName = User.TABLE_NAME,
    primaryKeys = ["id", "userKey", "memberType", "memberId", "organizationId", "parentOrganizationId"],
)
/**
 * Kept as a data class but equals and hashCode are written by hand, because the generated ones
 * would compare the ByteArray by reference.
 */
data class User(
    /** User identity fields composing the primary key */
    @Embedded val identityFields: UserIdentityFields,

    /** Previous user data; not part of equality or hash code */
    @Ignore @ColumnInfo(name = "dataObsolete") var dataObsolete: List<Byte>? = null,

    /** Serialized user data */
    var data: ByteArray?,

    /** User properties map */
    @TypeConverters(GlobalTypeConverters::class) var properties: Map<String, String>? = null,

    /** Sync version of the user data */
    var version: String? = null,
) {
    // Compares data by content and leaves dataObsolete out
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as User

        if (identityFields != other.identityFields) return false
        // Local copies are needed since data is a var, so Kotlin cannot smart-cast the property to
        // non-null.
        val data = this.data
        val otherData = other.data
        if (data != null) {
            if (otherData == null) return false
            if (!data.contentEquals(otherData)) return false
        } else if (otherData != null) return false
        if (properties != other.properties) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identityFields.hashCode()
        // Must mirror equals: contentHashCode gives equal arrays equal hashes, and dataObsolete
        // stays out here too.
        result = 31 * result + (data?.contentHashCode() ?: 0)
        result = 31 * result + (properties?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    companion object {
        const val TABLE_NAME = "user"
        /**
         * Parent column for every sync relation joined to this user.
         */
        const val SYNC_REFERENCE_COLUMN_NAME = "id"
    }
}
