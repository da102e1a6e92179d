/*
 * Reads, writes and deletes PagingKey rows in paging_keys, either one row by id or all rows that
 * share a tableName.
 */
package com.calvelio.oneclick.core.database.common.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvelio.oneclick.core.database.common.entities.paging.PagingKey

@Dao
interface PagingDao {
    @Query("SELECT * FROM paging_keys WHERE id = :id")
    suspend fun getById(id: String): PagingKey?

    @Query("SELECT * FROM paging_keys WHERE tableName = :tableName")
    suspend fun getByTableName(tableName: String): List<PagingKey>

    /**
     * REPLACE removes any row that conflicts on a key or unique constraint before inserting, so a
     * conflicting insert overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: PagingKey)

    @Query("DELETE FROM paging_keys WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM paging_keys WHERE tableName = :tableName")
    suspend fun deleteByTableName(tableName: String)
}
