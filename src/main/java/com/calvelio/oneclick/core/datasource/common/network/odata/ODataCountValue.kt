/*
 * Enum whose string form is the capitalised text True or False.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata

enum class ODataCountValue(private val value: String) {
    True("True"), False("False");

    override fun toString() = value
}
