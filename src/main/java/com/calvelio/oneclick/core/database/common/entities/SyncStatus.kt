/*
 * Sync status with fixed integer codes for storage. fromInt turns null or unknown codes into
 * NOT_SPECIFIED, and toInt turns a null status into 0.
 */
package com.calvelio.oneclick.core.database.common.entities

enum class SyncStatus(private val value: Int) {
    NOT_SPECIFIED(0),
    IN_PROGRESS(1),
    SUCCEED(2),
    FAILED(3);

    fun getValue() = value

    companion object {
        private val map = SyncStatus.values().associateBy(SyncStatus::getValue)

        private val defaultValue = NOT_SPECIFIED

        /**
         * For example, fromInt(7) finds no entry in the map and returns NOT_SPECIFIED.
         */
        fun fromInt(status: Int?): SyncStatus =
            if (status == null) defaultValue else map[status] ?: defaultValue

        fun SyncStatus?.toInt(): Int = this?.value ?: defaultValue.getValue()
    }
}
