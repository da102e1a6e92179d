package com.calvelio.oneclick.core.datasource.common.network.odata

/**
 * A query class that builds the OData order by option from a list of order by parts.
 */
class ODataOrderByQuery(initialValues: List<ODataOrderByQueryPart> = emptyList()) : ODataQuery {

    private val orderByParts = mutableListOf<ODataOrderByQueryPart>()

    init {
        orderByParts.addAll(initialValues)
    }

    fun addQueryPart(orderByPart: ODataOrderByQueryPart) = apply {
        orderByParts.add(orderByPart)
    }

    override fun toString(): String {
        // An empty value makes ODataQueryBuilder leave out $orderby entirely.
        if (orderByParts.size < 1) return ""

        return buildString {
            // Parts are joined by commas in insertion order, e.g. "name asc,date desc".
            repeat(orderByParts.size) { index ->
                append(orderByParts[index])
                append(if (index < orderByParts.size - 1) "," else "")
            }
        }
    }

    override val option: String get() = ODataQueryOption.OrderBy.toString()
    override val value: String get() = toString()
}
