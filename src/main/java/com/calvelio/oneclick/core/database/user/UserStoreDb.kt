/*
 * Reads users from UserDao and stores server-confirmed users while keeping sync bookkeeping in an
 * optional SyncStoreDb. Each synced write runs inside dbExecutor.withTransaction, so the user row,
 * its members, the success record and the removal of the pending local change are committed
 * together. Every sync-related call is skipped through ?. when syncStoreDb is null, and every one
 * of them names the table "user".
 */
package com.calvelio.oneclick.core.database.user

import com.calvelio.oneclick.core.database.common.DatabaseExecutor
import com.calvelio.oneclick.core.database.common.SyncStoreDb
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao
import com.calvelio.oneclick.core.database.user.dao.UserDao
import com.calvelio.oneclick.core.database.user.entities.User
import com.calvelio.oneclick.core.database.user.entities.UserAndRelations
import com.calvelio.oneclick.core.database.user.entities.UserIdentityFields
import com.calvelio.oneclick.core.database.user.entities.UserWithMembers
import com.calvelio.oneclick.core.database.user.entities.UserWithMembersAndRelations
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * syncStoreDb is nullable, so this store also works without sync tracking; callers can ask
 * hasSyncTable.
 */
class UserStoreDb @Inject constructor(
    private val dbExecutor: DatabaseExecutor,
    private val userDao: UserDao,
    private val identityMemberDao: IdentityMemberDao,
    private val syncStoreDb: SyncStoreDb?
) {

    suspend fun getUserIdentityFields(id: String): UserIdentityFields? = userDao.getUserIdentityFieldsById(id)

    suspend fun getUser(id: String): UserAndRelations? = userDao.getUserById(id)

    suspend fun getUserWithMembers(id: String): UserWithMembersAndRelations? = userDao.getUserWithMembersById(id)

    suspend fun getUserWithoutRelations(id: String): User? = userDao.getUserWithoutRelationsById(id)

    suspend fun getUserWithMembersWithoutRelations(id: String): UserWithMembers? =
        userDao.getUserWithMembersWithoutRelationsById(id)

    fun getUserWithMembersWithoutRelationsAsFlow(id: String): Flow<UserWithMembers?> =
        userDao.getUserWithMembersWithoutRelationsByIdAsFlow(id)

    suspend fun setStartSync(timestamp: LocalDateTime, networkMemberId: String) {
        // Passes table "user" with key column "id"; does nothing when there is no SyncStoreDb.
        syncStoreDb?.setStartSyncTable(timestamp, networkMemberId, "user", "id")
    }

    suspend fun upsertSynced(syncTimestamp: LocalDateTime, user: User) {
        dbExecutor.withTransaction {
            userDao.upsert(user)
            // Marks this user id as successfully synced at syncTimestamp, in the same transaction
            // as the upsert.
            syncStoreDb?.upsertServerSyncByObjectId(
                ChangeServerSyncByObjectId(
                    objectId = user.identityFields.id,
                    tableName = "user",
                    lastSyncAttemptStatus = SyncStatus.SUCCEED,
                    lastSyncAttemptAt = syncTimestamp
                )
            )
            // The server copy now stored replaces any pending local edit of this user, so that
            // change is dropped and not sent again.
            syncStoreDb?.deleteLocalChangeByObjectId(
                objectId = user.identityFields.id,
                tableName = "user"
            )
        }
    }

    suspend fun upsertSynced(syncTimestamp: LocalDateTime, userWithMembers: UserWithMembers) {
        dbExecutor.withTransaction {
            userDao.upsert(userWithMembers.user)
            // Runs only for a non-null, non-empty identityId. Existing members of that identity
            // are cleared first, so the insert below replaces the list instead of appending. With
            // identityId null or "", nothing is deleted and the new members are added to whatever
            // rows already exist.
            if (userWithMembers.user.identityFields.identityId?.isNotEmpty() == true) {
                identityMemberDao.deleteByIdentityId(
                    identityId = userWithMembers.user.identityFields.identityId!!
                )
            }
            identityMemberDao.insert(userWithMembers.members)
            syncStoreDb?.upsertServerSyncByObjectId(
                ChangeServerSyncByObjectId(
                    objectId = userWithMembers.user.identityFields.id,
                    tableName = "user",
                    lastSyncAttemptStatus = SyncStatus.SUCCEED,
                    lastSyncAttemptAt = syncTimestamp
                )
            )
            syncStoreDb?.deleteLocalChangeByObjectId(
                objectId = userWithMembers.user.identityFields.id,
                tableName = "user"
            )
        }
    }

    suspend fun setSyncTableStatus(
        timestamp: LocalDateTime,
        networkMemberId: String,
        syncStatus: SyncStatus,
        ignoreItemsWithSucceedState: Boolean
    ) {
        // The "ignore succeed" flag is passed through unchanged; the choice of which rows it skips
        // belongs to SyncStoreDb.
        syncStoreDb?.setSyncTableStatus(
            timestamp,
            networkMemberId,
            "user",
            syncStatus,
            ignoreItemsWithSucceedState
        )
    }

    /**
     * Returns null both when no status is stored and when there is no SyncStoreDb.
     */
    suspend fun getSyncTableStatus(networkMemberId: String): SyncStatus? =
        syncStoreDb?.getSyncTableStatus(networkMemberId, "user")

    /**
     * False means the sync methods above silently do nothing.
     */
    fun hasSyncTable(): Boolean = syncStoreDb != null

}
