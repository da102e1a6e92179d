/*
 * Enum of OData comparison operators, where operatorValue maps each to its two-letter filter
 * keyword, such as eq or ge.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata

enum class ODataQueryOperator {
    EQUAL,
    NOT_EQUAL,
    GREATER_THAN_OR_EQUAL,
    LESS_THAN_OR_EQUAL,
    GREATER_THAN,
    LESS_THAN;

    val operatorValue: String
        get() {
            // Because this when is exhaustive, a new constant will not compile until it is given a
            // keyword.
            return when (this) {
                EQUAL -> "eq"
                NOT_EQUAL -> "ne"
                GREATER_THAN_OR_EQUAL -> "ge"
                LESS_THAN_OR_EQUAL -> "le"
                GREATER_THAN -> "gt"
                LESS_THAN -> "lt"
            }
        }
}
