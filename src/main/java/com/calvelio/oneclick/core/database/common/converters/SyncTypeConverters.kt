/*
 * Maps SyncStatus to and from an Int column through SyncStatus.fromInt and its toInt extension.
 */
package com.calvelio.oneclick.core.database.common.converters

import androidx.room.TypeConverter
import com.calvelio.oneclick.core.database.common.entities.SyncStatus
import com.calvelio.oneclick.core.database.common.entities.SyncStatus.Companion.toInt

object SyncTypeConverters {
    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun toSyncStatus(value: Int?): SyncStatus? {
        return SyncStatus.fromInt(value)
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun fromSyncStatus(state: SyncStatus?): Int {
        // toInt is called directly on the nullable state, so even a null status writes a non-null
        // Int.
        return state.toInt()
    }
}
