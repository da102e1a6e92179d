/*
 * Contract for rendering a possibly null filter value as the text written after the operator.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata.filter

interface FilterValueConverter <T> {
    fun convertToString(value: T?): String
}
