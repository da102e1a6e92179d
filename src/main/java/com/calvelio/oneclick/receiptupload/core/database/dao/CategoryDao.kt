/*
 * Room DAO for categories. BaseDao<Category> supplies the writes, and this class adds two
 * whole-table reads that return each category with its relations, one as a suspend list and one as
 * a Flow.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.calvelio.oneclick.core.database.common.dao.BaseDao
import com.calvelio.oneclick.receiptupload.core.database.entities.category.Category
import com.calvelio.oneclick.receiptupload.core.database.entities.category.CategoryAndRelations
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CategoryDao: BaseDao<Category>() {

    @Query("SELECT * FROM category")
    abstract suspend fun getAll(): List<CategoryAndRelations>

    /**
     * Room re-emits this Flow whenever the tables behind the query change.
     */
    @Query("SELECT * FROM category")
    abstract fun getAllAsFlow(): Flow<List<CategoryAndRelations>>
}
