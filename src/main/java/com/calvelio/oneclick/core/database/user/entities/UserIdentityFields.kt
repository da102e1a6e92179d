/*
 * Holds the user's identity columns, embedded in User, where every field except identityId belongs
 * to the composite primary key.
 */
package com.calvelio.oneclick.core.database.user.entities

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.room.ColumnInfo

/**
 * User.equals compares these fields first.
 */
data class UserIdentityFields(
    @NonNull val id: String,
    @NonNull val userKey: String,
    @NonNull val memberType: String,
    @NonNull val memberId: String,
    @NonNull val organizationId: String,
    @NonNull val parentOrganizationId: String?,
    @Nullable @ColumnInfo(name = "identity_id") val identityId: String? = null,
)
