/*
 * Passes the value through without quotes, which suits GUID literals, and maps null to an empty
 * string.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata.filter

class GuidFilterValueConverter : FilterValueConverter<String> {
    override fun convertToString(value: String?): String {
        return value ?: ""
    }
}
