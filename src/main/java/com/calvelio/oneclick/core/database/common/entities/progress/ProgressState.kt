/*
 * Names the progress states, each persisted as a fixed integer code.
 */
package com.calvelio.oneclick.core.database.common.entities.progress

enum class ProgressState(val value: Int) {
    InProgress(1), Done(2), Error(3), Canceled(4)
    ;

    companion object {
        private val map = entries.associateBy(ProgressState::value)

        fun fromInt(type: Int?): ProgressState? {
            // Null or unknown codes, such as 0 or 5, give null.
            return if (type != null && map.containsKey(type)) map[type] else null
        }
    }
}
