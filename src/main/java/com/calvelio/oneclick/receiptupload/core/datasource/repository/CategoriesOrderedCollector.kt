/*
 * Turns each emission of category rows into ordered domain categories and passes it downstream
 * with the same Resource state. Rows that ChangeUtils reports as deleted are dropped. Disabled
 * rows are dropped unless includeDisabled is set. The remaining rows are mapped and sorted by
 * sortKey.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.repository

import com.calvelio.oneclick.core.database.common.entities.ChangeUtils
import com.calvelio.oneclick.core.datasource.common.Resource
import com.calvelio.oneclick.receiptupload.core.database.entities.category.CategoryAndRelations
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category
import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.CategoryFlags
import com.calvelio.oneclick.receiptupload.core.datasource.mapper.asDomainModel
import kotlinx.coroutines.flow.FlowCollector

internal class CategoriesOrderedCollector(
  private val downstream: FlowCollector<Resource<List<Category>>>,
  private val includeDisabled: Boolean
): FlowCollector<Resource<List<CategoryAndRelations>?>> {
  override suspend fun emit(value: Resource<List<CategoryAndRelations>?>) {

    // For Loading and Error, a null list stays null. A row is treated as disabled only when its
    // flags contain every bit of Disabled; null flags count as enabled.
    val categories: List<Category>? = if (value.data != null) {
      // The mapping result is force-unwrapped, so a row that maps to null throws here instead of
      // being skipped.
      value
        .data
        ?.filter { categoryAndRelations ->
          val flags = categoryAndRelations.category.flags
          (!ChangeUtils.isDeleted(categoryAndRelations.localChange, categoryAndRelations.category.serverChange)
            && (includeDisabled || flags == null
            || flags and CategoryFlags.Disabled.value != CategoryFlags.Disabled.value)
            )
        }
        ?.map { categoryAndRelations ->
          categoryAndRelations.asDomainModel()!!
        }
        ?.sortedWith(compareBy(Category::sortKey))
    } else {
      null
    }

    // Success swaps a null list for an empty one, so downstream Success data is never null.
    val mappedResource: Resource<List<Category>> = when (value) {
      is Resource.Loading -> Resource.Loading(data = categories)
      is Resource.Error -> Resource.Error(throwable = value.throwable, data = categories)
      is Resource.Success -> Resource.Success(data = categories.orEmpty())
    }

    downstream.emit(value = mappedResource)
  }
}
