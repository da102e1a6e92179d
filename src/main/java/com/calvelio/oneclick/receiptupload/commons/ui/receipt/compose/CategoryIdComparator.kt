/*
 * Orders category ids by their position in the given sorted list; every id not in the list shares
 * one rank after all known ids. Ranks are built once in init, and compare only looks them up.
 */
package com.calvelio.oneclick.receiptupload.commons.ui.receipt.compose

import com.calvelio.oneclick.receiptupload.core.datasource.domain.model.Category

class CategoryIdComparator(categoriesSorted: List<Category>) : Comparator<String> {

    private val orderByCategory: MutableMap<String?, Int>
    private val nullIndex: Int

    init {
        orderByCategory = mutableMapOf()
        categoriesSorted
            .map { category -> category.id }
            .withIndex()
            .forEach { indexedValue ->
                orderByCategory[indexedValue.value] = indexedValue.index
            }
        // Ranks come from map size, so duplicate ids keep their last index. Example: [a, b] gives
        // a=0, b=1, unknown=2.
        nullIndex = orderByCategory.size
        orderByCategory[null] = nullIndex
    }

    override fun compare(o1: String, o2: String): Int {
        val order1 = orderByCategory[o1] ?: nullIndex
        val order2 = orderByCategory[o2] ?: nullIndex
        // Ranks are small and non-negative, so the subtraction cannot overflow; two unknown ids
        // compare equal.
        return order1 - order2
    }
}
