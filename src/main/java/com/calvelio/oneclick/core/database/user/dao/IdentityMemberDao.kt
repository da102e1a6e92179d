/*
 * Reads and removes cached identity-member rows through Room, either alone or together with their
 * local change and server sync records. Every query matches rows by the member's id column or by
 * identity_id. Removing by identity_id clears all members of one identity at once.
 */
package com.calvelio.oneclick.core.database.user.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.calvelio.oneclick.core.database.common.dao.BaseDao
import com.calvelio.oneclick.core.database.user.entities.IdentityMember
import com.calvelio.oneclick.core.database.user.entities.IdentityMemberAndRelations

@Dao
abstract class IdentityMemberDao: BaseDao<IdentityMember>() {
    @Query(" SELECT * FROM ${IdentityMember.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getMemberWithoutRelationsById(id:String): IdentityMember?

    @Query("SELECT * FROM ${IdentityMember.TABLE_NAME} WHERE id = :id")
    @Transaction
    abstract suspend fun getMemberById(id: String): IdentityMemberAndRelations?

    @Query("SELECT * FROM ${IdentityMember.TABLE_NAME} WHERE identity_id = :identityId")
    abstract suspend fun getMemberWithoutRelationByIdentityId(identityId: String): List<IdentityMember>?

    @Query("DELETE FROM ${IdentityMember.TABLE_NAME}")
    abstract suspend fun deleteAll()

    /**
     * Removes every member row that shares this identity_id. There can be several, because
     * identity_id is not part of the primary key.
     */
    @Query("DELETE FROM ${IdentityMember.TABLE_NAME} WHERE identity_id = :identityId")
    abstract suspend fun deleteByIdentityId(identityId: String)
}
