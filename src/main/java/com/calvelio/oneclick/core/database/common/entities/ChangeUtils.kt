/*
 * Stateless predicates that compare an object's local and server change records to decide deletion
 * and which local-to-server sync is pending.
 */
package com.calvelio.oneclick.core.database.common.entities

object ChangeUtils {
    // An object with neither a local nor a server change record counts as deleted.
    fun isDeleted(localChange: LocalChange?, serverChange: ServerChange?): Boolean =
        serverChange?.deletedAt != null ||
            localChange?.deletedAt != null ||
            localChange == null && serverChange == null

    /**
     * True when the server has a record and the local record is marked deleted.
     */
    fun isDeleteSyncLocalToServerPending(localChange: LocalChange?, serverChange: ServerChange?) =
        serverChange != null && localChange?.deletedAt != null

    /**
     * Also true when serverChange is null, as long as local has createdAt.
     */
    fun isCreateSyncLocalToServerPending(localChange: LocalChange?, serverChange: ServerChange?): Boolean =
        serverChange?.createdAt == null && localChange?.createdAt != null

    /**
     * True only when the server created it, local updated it, and neither side deleted it.
     */
    fun isUpdateSyncLocalToServerPending(localChange: LocalChange?, serverChange: ServerChange?): Boolean =
        serverChange?.createdAt != null &&
            localChange?.updatedAt != null &&
            localChange.deletedAt == null &&
            serverChange.deletedAt == null
}
