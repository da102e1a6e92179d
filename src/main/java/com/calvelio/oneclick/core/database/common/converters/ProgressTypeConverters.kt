/*
 * Stores ProgressState as its Int value. A null state writes null, and the lookup from Int back to
 * a state, null included, is left to ProgressState.fromInt.
 */
package com.calvelio.oneclick.core.database.common.converters

import androidx.room.TypeConverter
import com.calvelio.oneclick.core.database.common.entities.progress.ProgressState

object ProgressTypeConverters {

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun progressStateToInt(data: ProgressState?): Int? {
        return data?.value
    }

    @TypeConverter
    @Suppress("unused")
    @JvmStatic
    fun intToProgressState(value: Int?): ProgressState? {
        return ProgressState.fromInt(value)
    }

}
