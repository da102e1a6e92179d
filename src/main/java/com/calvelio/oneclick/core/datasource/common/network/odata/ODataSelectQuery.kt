/*
 * Builds the OData select value as a comma-separated field list, starting from the given fields
 * and growing through chained addField calls.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata

/**
 * Specifies the properties to return for instances and aggregates specified in the request.
 */
class ODataSelectQuery(initialFields: Collection<String> = emptyList()) : ODataQuery {

    private val fields: MutableList<String> = mutableListOf()

    init {
        fields.addAll(initialFields)
    }

    fun addField(field: String) = apply {
        fields.add(field)
    }

    override fun toString(): String {
        // An empty list renders as "", which ODataQueryBuilder skips, so no select option is sent.
        if (fields.isEmpty()) return ""

        return buildString {
            repeat(fields.size) { index ->
                append(fields[index])
                // The comma goes after every field but the last, so ["id","name"] gives id,name.
                // Duplicates are kept.
                append(if (index < fields.size - 1) "," else "")
            }
        }
    }

    override val option: String get() = ODataQueryOption.Select.toString()
    override val value: String get() = toString()
}
