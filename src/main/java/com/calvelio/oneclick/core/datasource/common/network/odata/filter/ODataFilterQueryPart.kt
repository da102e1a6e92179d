/*
 * Models one parenthesised filter term, built either from a field, an operator and a converted
 * value, or from raw text taken verbatim. The private constructor keeps the two forms from being
 * mixed.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata.filter

import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryOperator

class ODataFilterQueryPart<T> private constructor(
    private val field: String?,
    private val operator: ODataQueryOperator?,
    private val value: T?,
    private val valueConverter: FilterValueConverter<T>?,
    private val rawQueryPart: String?
) {
    /**
     * Falls back to DefaultFilterValueConverter, so strings are quoted.
     */
    constructor(field: String, operator: ODataQueryOperator, value: T) : this(field, operator, value, DefaultFilterValueConverter(), null)
    constructor(field: String, operator: ODataQueryOperator, value: T, valueConverter: FilterValueConverter<T>) : this(field, operator, value, valueConverter, null)
    /**
     * The raw form leaves field, operator and converter null.
     */
    constructor(rawQueryPart: String) : this(null, null, null, null, rawQueryPart)

    override fun toString(): String {
        // Raw text wins if present. Otherwise both public structured constructors set the operator
        // and the converter, which lets !! hold, giving for example (Name eq 'x').
        return rawQueryPart?.let { "($it)" }
            ?: "($field ${operator!!.operatorValue} ${valueConverter!!.convertToString(value)})"
    }
}
