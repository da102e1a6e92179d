package com.calvelio.oneclick.core.datasource.common.network.odata

enum class ODataQueryOption(private val option: String) {
    /**
     * The backslash stops Kotlin string templating, so the key is the literal "$filter".
     */
    Filter("\$filter"), // Filters the results based on a Boolean condition
    OrderBy("\$orderby"), // Sorts the results.
    Top("\$top"), // The top<n> value specifies that the first <n> items of a collection should be returned
    Skip("\$skip"), // The skip<n> value specifies that the first <n> items of a collection should not be returned
    Count("\$count"), // Specifies that the total count of matching resources should be included in the result.
    Select("\$select"); // To request that properties are not returned for instances and aggregates where they aren't required.


    /**
     * The "$"-prefixed key that queries use as their option name.
     */
    override fun toString() = option
}
