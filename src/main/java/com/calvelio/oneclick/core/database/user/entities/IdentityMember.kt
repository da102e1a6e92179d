/*
 * Defines the Room table of identity members, with one row per member keyed by its id column. Each
 * row holds its identity_id link, login details, organization data and a free-form properties map.
 * The companion constants are reused in DAO SQL and in @Relation declarations, so the table and
 * key names live in one place.
 */
package com.calvelio.oneclick.core.database.user.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.time.LocalDateTime

/**
 * Only the id column forms the primary key. Because member_id and identity_id may repeat, one
 * identity can own several member rows.
 */
@Entity(
    tableName = IdentityMember.TABLE_NAME,
    primaryKeys = [IdentityMember.SYNC_REFERENCE_COLUMN_NAME]
)
/**
 * Neither LocalDateTime nor Map is a column type Room handles natively, so storing lastLoginDate
 * and properties relies on type converters registered for the database.
 */
data class IdentityMember(
    @ColumnInfo(name = SYNC_REFERENCE_COLUMN_NAME) val id: String,
    @ColumnInfo(name = "member_id") val memberId: String,
    @ColumnInfo(name = "identity_id") val identityId: String,
    @ColumnInfo(name = "member_type") val memberType: String,
    @ColumnInfo(name = "login_name") val loginName: String?,
    @ColumnInfo(name = "last_login_date") val lastLoginDate: LocalDateTime?,
    @ColumnInfo(name = "email") val email: String?,
    @ColumnInfo(name = "culture") val culture: String?,
    @ColumnInfo(name = "is_deactivated") val isDeactivated: Boolean?,
    @ColumnInfo(name = "organization_id") val organizationId: String?,
    @ColumnInfo(name = "organization_name") val organizationName: String?,
    @ColumnInfo(name = "organization_country") val organizationCountry: String?,
    @ColumnInfo(name = "organization_city") val organizationCity: String?,
    @ColumnInfo(name = "organization_street") val organizationStreet: String?,
    @ColumnInfo(name = "organization_zip") val organizationZip: String?,
    @ColumnInfo(name = "name1") val name1: String?,
    @ColumnInfo(name = "name2") val name2: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "custom_description") val customDescription: String?,
    @ColumnInfo(name = "organization_description") val organizationDescription: String?,
    @ColumnInfo(name = "properties") var properties: Map<String, String>? = null
) {
    companion object {
        const val TABLE_NAME = "identity_member"
        /**
         * Names the column that holds id. Changing it renames the primary key and also the column
         * that UserDao's joins and IdentityMemberAndRelations' relations match on.
         */
        const val SYNC_REFERENCE_COLUMN_NAME = "id"
    }
}
