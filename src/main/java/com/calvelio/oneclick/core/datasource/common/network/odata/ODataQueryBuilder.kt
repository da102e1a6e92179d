/*
 * Collects OData queries into an option-to-value map and renders them as key=value pairs joined by
 * ampersands. Queries with an empty value are skipped, and a later query for the same option
 * replaces the earlier one.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata

class ODataQueryBuilder {
    private val queryMap = mutableMapOf<String, String>()

    fun addQueryPart(query: ODataQuery) = apply {
        query.value.takeIf { it.isNotEmpty() }?.let {
            queryMap[query.option] = it
        }
    }

    /**
     * Returns the backing map itself, so later addQueryPart calls show through it.
     */
    fun buildMap(): Map<String, String> = queryMap

    fun buildString(): String = toString()

    override fun toString(): String {
        val mapSize = queryMap.size
        return buildString {
            queryMap.entries.forEachIndexed { index, entry ->
                val key = entry.key
                val value = entry.value
                append(key)
                append("=")
                append(value)
                append(if (index < mapSize - 1) "&" else "")
            }
        }
    }
}
