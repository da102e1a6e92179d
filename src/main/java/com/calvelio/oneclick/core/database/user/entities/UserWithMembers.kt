package com.calvelio.oneclick.core.database.user.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Members are IdentityMember rows whose identity_id equals this user's identity_id; an empty
 * list when none match.
 */
data class UserWithMembers(
    @Embedded
    val user: User,
    @Relation(parentColumn = "identity_id", entityColumn = "identity_id")
    val members: List<IdentityMember>,
)
