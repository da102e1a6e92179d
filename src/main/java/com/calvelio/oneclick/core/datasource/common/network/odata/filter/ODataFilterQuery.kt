/*
 * Collects filter parts and joins them with " and " to form the value of the filter query option.
 * Because value reads toString each time, parts added after construction still appear in the
 * output.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata.filter

import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQuery
import com.calvelio.oneclick.core.datasource.common.network.odata.ODataQueryOption

class ODataFilterQuery(filters: List<ODataFilterQueryPart<*>> = listOf()) : ODataQuery {
    override val option: String
        get() = ODataQueryOption.Filter.toString()

    override val value: String
        get() = toString()

    /**
     * Spreading into a new list means later changes to the caller's list do not reach this query.
     */
    private val filterParts = mutableListOf<ODataFilterQueryPart<*>>(*filters.toTypedArray())

    /**
     * Returns this so calls can be chained.
     */
    fun addQueryPart(filter: ODataFilterQueryPart<*>): ODataFilterQuery {
        filterParts.add(filter)
        return this
    }

    override fun toString(): String {
        // With no parts, the option value is empty.
        if (filterParts.size < 1) return ""
        return with(StringBuilder("")) {
            for (i in filterParts.indices) {
                append(filterParts[i])
                // The separator is written only between parts, so two parts give (a) and (b).
                append(if (i < filterParts.size - 1) " and " else "")
            }
            toString()
        }
    }
}
