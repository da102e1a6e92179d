/*
 * Builds an OR chain of comparisons on a single field, converting each value with the converter
 * passed in. Terms are kept in a set, so adding the same value and operator twice yields one term.
 * Because mutableSetOf keeps insertion order, the output follows the order of the add calls. The
 * result has no outer parentheses.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata.filter

import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryOperator

import java.util.Objects

class OrFilterQueryPartBuilder <T>(private val field: String, private val valueConverter: FilterValueConverter<T>) {
    private val valueParts = mutableSetOf<ValuePart<T>>()

    fun addValuePart(value: T, operator: ODataQueryOperator) {
        valueParts.add(ValuePart(value, operator))
    }

    override fun toString(): String {
        val size = valueParts.size

        // An empty builder produces an empty string rather than a dangling expression.
        if (size == 0) return ""

        return with(StringBuilder()) {
            valueParts.forEachIndexed { index, valuePart ->
                append(field)
                append(" ")
                append(valuePart.operator.operatorValue)
                append(" ")
                append(valueConverter.convertToString(valuePart.value))
                // With two parts this gives Status eq 1 or Status eq 2, with no trailing
                // separator.
                append(if (index < size - 1) " or " else "")
            }

            this.toString()
        }
    }

    /**
     * Equality and hash use value and operator together, which lets the set drop duplicate terms.
     */
    private class ValuePart<T>(val value: T, val operator: ODataQueryOperator) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as ValuePart<*>
            return value == other.value && operator == other.operator
        }

        override fun hashCode(): Int {
            return Objects.hash(value, operator)
        }
    }
}
