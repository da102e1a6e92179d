package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.receiptupload.core.database.entities.category.CategoryAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms the list of returned CategoryAndRelations from the original flow into a Category
 * object while maintaining the loading state, and the various respective resource statuses.
 *
 * Deleted categories, and disabled ones unless requested, are dropped and the rest are sorted
 * by sort key.
 */
private class CategoriesOrderedFlow(
  private val flow: Flow<Resource<List<CategoryAndRelations>?>>,
  private val includeDisabled: Boolean
): Flow<Resource<List<Category>>> {
  /**
   * Each collect starts a fresh upstream collection with its own collector, so this flow can be
   * collected more than once.
   */
  override suspend fun collect(collector: FlowCollector<Resource<List<Category>>>) {
    flow.collect(CategoriesOrderedCollector(includeDisabled = includeDisabled, downstream = collector))
  }
}

/**
 * Each resource from the upstream flow is mapped separately. includeDisabled is fixed when the
 * flow is created.
 */
internal fun Flow<Resource<List<CategoryAndRelations>?>>.toCategoriesOrdered(
  includeDisabled: Boolean
): Flow<Resource<List<Category>>> {
  return CategoriesOrderedFlow(flow = this, includeDisabled = includeDisabled)
}
