package com.calvelio.oneclick.libraries.ui.compose.dropdown

/**
 * Data class used by dropdown
 * @param id is used to identify the item internally; it is not visible to the user
 * @param label is the text displayed to the user for main info (main label)
 * @param description text shown to the user as secondary label; may be null
 */
data class DropDownItem(val id: String, val label: String, val description: String? = null) {
    companion object {
        /**
         * Uses a single space for id and label, not empty strings; all results compare equal.
         */
        fun empty() = DropDownItem(" ", " ")
    }
}
