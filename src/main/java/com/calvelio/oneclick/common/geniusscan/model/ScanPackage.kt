/*
 * Holds a package's mutable list of image containers plus an optional category, with removal by
 * container id and a deep copy.
 */
package com.calvelio.oneclick.common.geniusscan.model

data class ScanPackage(
    val id: String, val imageContainers: MutableList<ImageContainer>, var category: String? = null
) {

    fun count(): Int = imageContainers.size

    fun removeImage(id: String) {
        imageContainers.removeAll { it.id == id }
    }

    fun copyDeep(): ScanPackage {
        // Each container goes through its own copyDeep into a new list, so later edits to either
        // list leave the other unchanged.
        return ScanPackage(id = this.id, imageContainers = this.imageContainers.map { it.copyDeep() }
            .toMutableList(), category = this.category)
    }
}
