/*
 * Holds an id, a mutable list of image containers and an optional category for one scan, with
 * helpers to count, remove by id and copy.
 */
package com.calvelio.oneclick.commons.geniusscan.model

data class ScanPackage(
    val id: String,
    val imageContainers: MutableList<ImageContainer>,
    var category: String? = null
) {
    fun count() : Int {
        return imageContainers.size
    }

    fun removeImage(id: String) {
        imageContainers.removeAll { it.id == id }
    }

    /**
     * Builds a new list from each container's copyDeep, so later edits to this package's list do
     * not reach the copy.
     */
    fun copyDeep(): ScanPackage = ScanPackage(
        id = id,
        imageContainers = imageContainers.map { it.copyDeep() }.toMutableList(),
        category = category
    )
}
