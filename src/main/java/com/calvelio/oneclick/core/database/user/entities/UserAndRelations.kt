/*
 * Pairs a User row with its LocalChange and ServerSync rows, matched on the user's id column.
 */
package com.calvelio.oneclick.core.database.user.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerSync

/**
 * Room fills each relation with a separate query; a relation stays null when no row matches.
 */
data class UserAndRelations(
    @Embedded val user: User,
    @Relation(
        parentColumn = User.SYNC_REFERENCE_COLUMN_NAME,
        entityColumn = LocalChange.SYNC_REFERENCE_COLUMN_NAME,
    )
    var localChange: LocalChange? = null,
    @Relation(
        entity = ServerSync::class,
        parentColumn = User.SYNC_REFERENCE_COLUMN_NAME,
        entityColumn = LocalChange.SYNC_REFERENCE_COLUMN_NAME,
    )
    var serverSync: ServerSync? = null,
)
