/*
 * Renders one order-by term as the field alone, or the field, a space and the direction, such as
 * "name desc".
 */
package com.calvelio.oneclick.core.datasource.common.network.odata

class ODataOrderByQueryPart private constructor(
    private val field: String,
    private val direction: String?
) {
    constructor(field: String, direction: ODataOrderByDirection) : this(field, direction.toString())

    constructor(field: String) : this(field, null)

    override fun toString() = direction?.let { "$field $it" } ?: field
}
