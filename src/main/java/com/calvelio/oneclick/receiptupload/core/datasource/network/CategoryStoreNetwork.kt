/*
 * Fetches an organization's receipt categories, deleted ones included, by calling CategoryApi with
 * includeDeleted set to true and unwrapping the NetworkResponse through the shared data()
 * extension.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.network

import com.calvelio.oneclick.core.datasource.common.network.api.data
import com.calvelio.oneclick.receiptupload.core.datasource.network.api.CategoryApi
import com.calvelio.oneclick.receiptupload.core.datasource.network.model.Category

internal class CategoryStoreNetwork(
    private val api: CategoryApi
) {

    /**
     * Returns all categories, including deleted ones
     */
    suspend fun getAll(organizationId: String?): List<Category>? {
        return api.requestCategories(organizationId, includeDeleted = true).data()
    }
}
