package com.calvelio.oneclick.core.datasource.common.network.odata

/**
 * A query class that allows to create OData query options with a generic value.
 */
class ODataGenericQuery<out T>(
    override val option: String,
    private val _value: T
) : ODataQuery {

    /**
     * Accepts the enum so callers get its "$"-prefixed option key.
     */
    constructor(option: ODataQueryOption, value: T) : this(option.toString(), value)

    /**
     * A null value renders as the text "null", which the builder keeps.
     */
    override val value: String get() = toString()

    override fun toString(): String {
        return _value.toString()
    }
}
