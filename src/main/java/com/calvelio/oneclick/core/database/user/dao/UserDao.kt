/*
 * Looks up cached users by their id, by their user_key, or through one of their identity members.
 * It returns the bare row, a two-column projection, or the row with its members and related
 * records attached. Member-based lookups join each member's identity_id to the user's sync
 * reference column and then filter on the member row's id column. Lookups that return relations
 * are marked @Transaction, so Room reads the user and its related rows in one consistent
 * transaction.
 */
package com.calvelio.oneclick.core.database.user.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.calvelio.oneclick.core.database.common.dao.BaseDao
import com.calvelio.oneclick.core.database.user.entities.IdentityMember
import com.calvelio.oneclick.core.database.user.entities.User
import com.calvelio.oneclick.core.database.user.entities.UserAndRelations
import com.calvelio.oneclick.core.database.user.entities.UserIdentityFields
import com.calvelio.oneclick.core.database.user.entities.UserWithMembers
import com.calvelio.oneclick.core.database.user.entities.UserWithMembersAndRelations
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserDao: BaseDao<User>() {
    @Query(" SELECT * FROM ${User.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getUserWithoutRelationsById(id:String): User?

    @Transaction
    @Query("SELECT * FROM ${User.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getUserWithMembersWithoutRelationsById(id:String): UserWithMembers?

    @Transaction
    @Query("SELECT * FROM ${User.TABLE_NAME} WHERE id = :id")
    abstract fun getUserWithMembersWithoutRelationsByIdAsFlow(id:String): Flow<UserWithMembers?>

    /**
     * The :memberId argument is compared with the member's id column, which is its primary key,
     * not with member_id. A member whose identity_id matches no user yields null.
     */
    @Query("""
        SELECT u.*
        FROM ${User.TABLE_NAME} u
        INNER JOIN ${IdentityMember.TABLE_NAME} m ON u.${User.SYNC_REFERENCE_COLUMN_NAME} = m.identity_id
        WHERE m.${IdentityMember.SYNC_REFERENCE_COLUMN_NAME} = :memberId
    """)
    abstract suspend fun getUserWithoutRelationByMemberId(memberId: String): User?

    @Query("""
        SELECT u.id AS id, u.name AS name
        FROM ${User.TABLE_NAME} u
        INNER JOIN ${IdentityMember.TABLE_NAME} m ON u.${User.SYNC_REFERENCE_COLUMN_NAME} = m.identity_id
        WHERE m.${IdentityMember.SYNC_REFERENCE_COLUMN_NAME} = :memberId
    """)
    /**
     * Selects only id and name, aliased so Room can map them onto UserIdentityFields without
     * loading the rest of the user row.
     */
    abstract suspend fun getUserIdentityFieldsByMemberId(memberId: String): UserIdentityFields?

    @Query("""
        SELECT u.id AS id, u.name AS name
        FROM ${User.TABLE_NAME} u
        WHERE u.id = :id
    """)
    /**
     * Uses the same two-column projection as the member-based variant, but is keyed directly on
     * the user's id.
     */
    abstract suspend fun getUserIdentityFieldsById(id: String): UserIdentityFields?

    @Transaction
    @Query("SELECT * FROM ${User.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getUserById(id: String): UserAndRelations?

    @Transaction
    @Query(""" 
        SELECT u.*
        FROM ${User.TABLE_NAME} u
        INNER JOIN ${IdentityMember.TABLE_NAME} m ON u.${User.SYNC_REFERENCE_COLUMN_NAME} = m.identity_id
        WHERE m.${IdentityMember.SYNC_REFERENCE_COLUMN_NAME} = :memberId
        """)
    abstract suspend fun getUserByMemberId(memberId: String): UserAndRelations?

    @Transaction
    @Query("SELECT * FROM ${User.TABLE_NAME} WHERE id = :id")
    abstract suspend fun getUserWithMembersById(id: String): UserWithMembersAndRelations?

    @Transaction
    @Query(""" 
        SELECT u.*
        FROM ${User.TABLE_NAME} u
        INNER JOIN ${IdentityMember.TABLE_NAME} m ON u.${User.SYNC_REFERENCE_COLUMN_NAME} = m.identity_id
        WHERE m.${IdentityMember.SYNC_REFERENCE_COLUMN_NAME} = :memberId
        """)
    /**
     * Here memberId only picks the user. The members attached come from the relation declared in
     * UserWithMembersAndRelations and are not limited to that member.
     */
    abstract suspend fun getUserWithMembersByMemberId(memberId: String): UserWithMembersAndRelations?

    @Transaction
    @Query("""
        SELECT * FROM ${User.TABLE_NAME}
        WHERE user_key = :userKey
        """)
    /**
     * Matches on user_key rather than id, and returns null when no user has that key.
     */
    abstract suspend fun getUserByKey(userKey: String): UserAndRelations?

    @Query("DELETE FROM ${User.TABLE_NAME}")
    abstract suspend fun deleteAll()

    @Transaction
    @Query("""
        SELECT * FROM ${User.TABLE_NAME}
        WHERE user_key = :userKey
        """)
    /**
     * Is keyed on user_key like getUserByKey, but also loads the members, all within the same
     * transaction.
     */
    abstract suspend fun getUserWithMembersByKey(userKey: String): UserWithMembersAndRelations?
}
