/*
 * Pairs an identity member with its local change and server sync record. Room loads each through a
 * relation that matches the member's id against that entity's reference-id column.
 */
package com.calvelio.oneclick.core.database.user.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerSync

/**
 * Each related field stays null when no matching row exists. IdentityMemberDao.getMemberById loads
 * this inside one transaction.
 */
data class IdentityMemberAndRelations(
    @Embedded val member: IdentityMember,
    @Relation(
        parentColumn = IdentityMember.SYNC_REFERENCE_COLUMN_NAME,
        entityColumn = LocalChange.REFERENCE_ID_COLUMN_NAME
    )
    var localChange: LocalChange? = null,
    @Relation(
        parentColumn = IdentityMember.SYNC_REFERENCE_COLUMN_NAME,
        entityColumn = ServerSync.REFERENCE_ID_COLUMN_NAME
    )
    var serverSync: ServerSync? = null
)
