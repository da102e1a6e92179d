/*
 * Pairs an OData option name with its rendered string value.
 */
package com.calvelio.oneclick.core.datasource.common.network.odata

interface ODataQuery {
    val option: String
    val value: String
}
