/*
 * Gives each process state a fixed integer code and maps codes back to states.
 */
package com.calvelio.oneclick.receiptupload.core.database.entities.receipt

enum class ProcessState(val value: Int) {
    Initial(0),
    Released(1),
    Done(2),
    Error(3),
    ;

    companion object {
        private val map = entries.associateBy { it.value }
        /**
         * Null or unknown codes fall back to Initial, so fromInt(2) gives Done but fromInt(7) and
         * fromInt(null) give Initial.
         */
        fun fromInt(type: Int?): ProcessState = map[type] ?: Initial
    }
}
