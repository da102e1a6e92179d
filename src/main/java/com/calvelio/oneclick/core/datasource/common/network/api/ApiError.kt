/*
 * Contract for decoded error bodies that can supply a readable message.
 */
package com.calvelio.oneclick.core.datasource.common.network.api

interface ApiError {
    val message: String
}
