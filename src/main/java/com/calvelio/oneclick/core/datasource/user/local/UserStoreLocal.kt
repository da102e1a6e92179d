package com.calvelio.oneclick.core.datasource.user.local

import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.database.user.UserStoreDb
import com.calvelio.oneclick.core.database.user.entities.User
import com.calvelio.oneclick.core.database.user.entities.UserAndRelations
import com.calvelio.oneclick.core.database.user.entities.UserIdentityFields
import com.calvelio.oneclick.core.database.user.entities.UserWithMembers
import com.calvelio.oneclick.core.database.user.entities.UserWithMembersAndRelations
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Forwards every call unchanged to UserStoreDb and adds no checks or caching of its own.
 */
class UserStoreLocal @Inject constructor(
    private val userStoreDb: UserStoreDb
) {
    /**
     * Result is nullable, so callers must handle an id with no stored fields.
     */
    suspend fun getUserIdentityFields(id:String):UserIdentityFields? =
        userStoreDb.getUserIdentityFields(id)

    /** Returns the User from the local database, including all relations that are normally null. */
    suspend fun getUser(id: String): UserAndRelations? = userStoreDb.getUser(id)

    /** Returns the UserWithMembers from the local database, including all relations that are normally null. */
    suspend fun getUserWithMembers(id: String): UserWithMembersAndRelations? =
        userStoreDb.getUserWithMembers(id)

    /** Returns the User from the local database, excluding all relations that are normally null. */
    suspend fun getUserWithoutRelations(id: String): User? = userStoreDb.getUserWithoutRelations(id)

    /** Returns the UserWithMembers from the local database, excluding all relations that are normally null. */
    suspend fun getUserWithMembersWithoutRelations(id: String): UserWithMembers? =
        userStoreDb.getUserWithMembersWithoutRelations(id)

    /**
     * Returns a Flow instead of suspending, so collectors see later changes; its values are
     * nullable.
     */
    fun getUserWithMembersWithoutRelationsAsFlow(id: String): Flow<UserWithMembers?> =
        userStoreDb.getUserWithMembersWithoutRelationsAsFlow(id)

    /**
     * Specifies that a sync is starting.
     *
     * This marks an item as in progress of syncing.
     */
    suspend fun setStartSync(timestamp: LocalDateTime, networkMemberId: String) {
        userStoreDb.setStartSync(timestamp, networkMemberId)
    }

    /** Inserts/updates the user. */
    suspend fun upsertSynced(syncTimestamp: LocalDateTime, user: User) {
        userStoreDb.upsertSynced(syncTimestamp, user)
    }

    /** Inserts/updates the user with their relations. */
    suspend fun upsertSynced(syncTimestamp: LocalDateTime, user: UserWithMembers) {
        userStoreDb.upsertSynced(syncTimestamp, user)
    }

    /**
     * Specifies that a sync has done.
     *
     * With 'ignoreItemsWithSucceedState',
     * it can be specified whether certain action should occur if an item is already synced.
     */
    suspend fun setSyncTableStatus(
        timestamp: LocalDateTime,
        networkMemberId: String,
        syncStatus: SyncStatus,
        ignoreItemsWithSucceedState: Boolean
    ) {
        userStoreDb.setSyncTableStatus(timestamp, networkMemberId, syncStatus, ignoreItemsWithSucceedState)
    }

    /**
     * Result is nullable, so callers must handle a networkMemberId without a recorded status.
     */
    suspend fun getSyncTableStatus(networkMemberId: String): SyncStatus? = userStoreDb.getSyncTableStatus(networkMemberId)

    /**
     * Not a suspend function, unlike the other database calls in this class.
     */
    fun hasSyncTable() = userStoreDb.hasSyncTable()
}
