/*
 * Converts change and sync records between database entities and domain models with nullable
 * extension functions, each returning null for a null receiver so callers need no checks.
 */
package com.calvelio.oneclick.core.datasource.common.mapper

import com.calvelio.oneclick.core.database.common.entities.LocalChange
import com.calvelio.oneclick.core.database.common.entities.ServerChange
import com.calvelio.oneclick.core.database.common.entities.ServerSync
import com.calvelio.oneclick.core.datasource.common.domain.model.LocalChange as DomainLocalChange
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerChange as DomainServerChange
import com.calvelio.oneclick.core.datasource.common.domain.model.ServerSync as DomainServerSync

// Domain model to entity
fun DomainLocalChange?.asDatabaseModel(objectId: String, tableName: String): LocalChange? {
    // The domain change carries no owner, so the object id and table name passed in complete the
    // stored row.
    return this?.run {
        LocalChange(changeId, objectId, tableName, createdAt, updatedAt, deletedAt)
    }
}


// EntityToDomain
fun LocalChange?.asDomainModel(): DomainLocalChange? {
    return this?.run {
        // Drops objectId and tableName, so converting back needs them supplied again.
        DomainLocalChange(id, createdAt, updatedAt, deletedAt)
    }
}

fun DomainServerChange?.asDatabaseModel(): ServerChange? {
    return this?.run {
        // Arguments are positional, so their order must follow the entity's constructor.
        ServerChange(createdAt, updatedAt, deletedAt, createdBy, updatedBy, deletedBy)
    }
}

fun ServerChange?.asDomainModel(): DomainServerChange? {
    return this?.run {
        DomainServerChange(createdAt, updatedAt, deletedAt,
        createdBy, updatedBy, deletedBy)
    }
}

fun ServerSync?.asDomainModel(): DomainServerSync? {
    return this?.run {
        DomainServerSync(lastSyncAttemptStatus, lastSyncAttemptAt)
    }
}
