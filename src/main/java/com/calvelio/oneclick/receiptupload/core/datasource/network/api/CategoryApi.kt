/*
 * Builds the query map for the category request and hands it to CategoryService. includeDeleted is
 * the only option that becomes a query parameter.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network.api

import com.calvelio.oneclick.core.datasource.common.network.api.GenericError
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkResponse
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.Category

internal class CategoryApi(
    private val categoryService: CategoryService
) {

    suspend fun requestCategories(
        organizationId: String?,
        includeDeleted: Boolean = false
    ): NetworkResponse<List<Category>?, GenericError> {
        val parameters = mutableMapOf<String, String>()
        // With includeDeleted false the map stays empty, so the request carries no filter.deleted
        // parameter.
        if (includeDeleted) parameters["filter.deleted"] = "1"
        return categoryService.requestCategories(
            organizationId = organizationId,
            query = parameters
        )
    }
}
