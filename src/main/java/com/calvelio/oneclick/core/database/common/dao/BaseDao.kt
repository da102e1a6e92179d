/*
 * Gives Room DAOs generic insert, update and delete methods for one entity type. It also builds
 * upserts from an ignoring insert followed by an update of only the rows that conflicted.
 */
package com.calvelio.oneclick.core.database.common.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertWithIgnore(entity: T): Long
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertWithIgnore(entities: List<T>): List<Long>
    @Update
    abstract suspend fun update(entity: T)
    @Update
    abstract suspend fun update(entities: List<T>)
    @Delete
    abstract suspend fun delete(entity: T)

    /**
     * Unlike insertWithIgnore, a conflict here aborts and throws instead of returning -1.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insert(entity: T)
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insert(entities: List<T>)

    // An insert ignored on conflict returns -1, so that row is updated instead.
    open suspend fun upsert(entity: T) {
        if (insertWithIgnore(entity) == -1L) {
            update(entity)
        }
    }

    open suspend fun upsert(entities: List<T>) {
        val entitiesToUpdate = insertWithIgnore(entities)
            .mapIndexedNotNull { index, id -> if (id == -1L) entities[index] else null }
        if (entitiesToUpdate.isEmpty()) return
        update(entitiesToUpdate)
    }
}
