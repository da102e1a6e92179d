package com.calvelio.oneclick.core.database.user.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Members are IdentityMember rows whose parentUserKey equals this user's id; an empty list when
 * none match.
 */
data class UserWithMembers(
    @Embedded
    val user: User,
    @Relation(parentColumn = "id", entityColumn = "parentUserKey")
    val members: List<IdentityMember>,
)
