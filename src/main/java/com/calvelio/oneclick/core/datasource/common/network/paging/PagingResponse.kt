/*
 * One page of network results plus a count. PagingRemoteMediator reads only items.
 */
package com.calvelio.oneclick.core.datasource.common.network.paging

interface PagingResponse<T> {
    val count: Int
    val items: List<T>
}
