package com.calvelio.oneclick.core.database.user.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerSync

/**
 * The members relation keys on the user's identity_id column, the others on its id column. Room
 * loads each relation with its own query, so reads are consistent only inside a transaction.
 */
data class UserWithMembersAndRelations(
    @Embedded
    val user: User,

    @Relation(entity = IdentityMember::class, parentColumn = "identity_id", entityColumn = "identity_id")
    val members: List<IdentityMember>,

    @Relation(parentColumn = "id", entityColumn = LocalChange.SYNC_REFERENCE_COLUMN_NAME)
    var localChange: LocalChange? = null,

    @Relation(entity = ServerSync::class, parentColumn = "id", entityColumn = LocalChange.SYNC_REFERENCE_COLUMN_NAME)
    var serverSync: ServerSync? = null,
)
