/*
 * Lets Room store ProcessState columns as integers: writing takes the state's value, and reading
 * hands the stored integer to ProcessState.fromInt.
 */
package com.calvelio.oneclick.receiptupload.core.database.converters

import androidx.room.TypeConverter
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState

object ReceiptTypeConverters {

    @TypeConverter
    @JvmStatic
    fun processStateToInt(data: ProcessState?): Int? {
        return data?.value
    }

    @TypeConverter
    @JvmStatic
    fun intToProcessState(value: Int?): ProcessState? {
        return ProcessState.fromInt(value)
    }
}
