package com.calvelio.oneclick.core.datasource.common.network.odata

/**
 * Skip 20 and top 10 render as $skip=20&$top=10&$count=true, in insertion order.
 */
fun ODataQueryBuilder.addPagingPart(skip: Int, top: Int) = apply {
    addQueryPart(ODataGenericQuery(ODataQueryOption.Skip, skip))
    addQueryPart(ODataGenericQuery(ODataQueryOption.Top, top))
    addQueryPart(ODataGenericQuery(ODataQueryOption.Count, true))
}
