/*
 * Enum giving an OData sort direction as lowercase asc or desc.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata

enum class ODataOrderByDirection(private val direction: String) {
    ASC("asc"), DESC("desc");

    override fun toString() = direction
}
