/*
 * Bundles a Category, embedded so its columns map straight onto the query result, with optional
 * local-change and server-sync records that start as null.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.category

import androidx.room.Embedded
import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerSync

data class CategoryAndRelations(
    @Embedded
    val category: Category,

    var localChange: LocalChange? = null,
    var serverSync: ServerSync? = null
)
