/*
 * Maps OData inline-count options to literal strings, which toString returns instead of the
 * constant names.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata

enum class ODataInlineCountValue(private val value: String) {
    None("none"),
    AllPages("AllPages"),
    ;

    override fun toString() = value
}
