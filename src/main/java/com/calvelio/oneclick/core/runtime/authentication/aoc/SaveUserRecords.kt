/*
 * Writes a synced user and its identity members to the database, then records a successful sync of
 * the user table at timeOfSync. Without a user DAO nothing is written; the member and sync steps
 * are each skipped when their DAO is null.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import androidx.annotation.VisibleForTesting
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncStatusByTableName
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao
import com.calvelio.oneclick.core.database.user.dao.UserDao
import com.calvelio.oneclick.core.database.user.entities.UserWithMembers
import java.time.LocalDateTime

@Suppress("NAME_SHADOWING")
@VisibleForTesting
internal suspend fun saveUserRecords(
    authenticator: AocIdentityAuthenticator,
    userDao: UserDao?,
    dbUser: UserWithMembers,
    identityMemberDao: IdentityMemberDao?,
    userId: String,
    timeOfSync: LocalDateTime
) {
    // Returning here also skips both sync-status writes.
    val userDao = userDao ?: return
    val serverSyncDao =
        authenticator.db.daoProvider.get(ServerSyncDao::class)

    userDao.upsert(dbUser.user)
    // Members are replaced as a whole: rows for the identity are deleted before the new list goes
    // in.
    identityMemberDao?.let {
        // Identity Members
        val memberIdentityId = dbUser.user.identityFields.identityId
        // Without an identity id, existing members stay untouched and the new ones are not
        // inserted.
        if (!memberIdentityId.isNullOrEmpty()) {
            it.deleteByIdentityId(memberIdentityId)
            if (dbUser.members.isNotEmpty()) {
                it.insert(dbUser.members)
            }
        }
    }

    serverSyncDao?.upsertServerSyncByObjectId(
        ChangeServerSyncByObjectId(
            objectId = userId,
            tableName = "user",
            lastSyncAttemptStatus = SyncStatus.SUCCEED,
            lastSyncAttemptAt = timeOfSync
        )
    )

    // Marks the whole user table as succeeded, using the same timeOfSync as the per-object row.
    serverSyncDao?.updateServerSyncByTableNameAndTimestamp(
        ChangeServerSyncStatusByTableName(
            tableName = "user", lastSyncAttemptStatus = SyncStatus.SUCCEED
        ),
        timeOfSync,
        true
    )
}
