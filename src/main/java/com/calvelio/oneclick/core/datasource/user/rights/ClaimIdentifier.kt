/*
 * Enumerates claim identifiers by exact wire names; fromString matches case-sensitively and
 * returns null for a null or unknown name.
 */
package com.calvelio.oneclick.core.datasource.user.rights

enum class ClaimIdentifier(val value: String) {
    DOCUMENTS("documents"),
    CONVERSATIONS("conversations"),
    TASKS("tasks");

    companion object {

        private val map = values().associateBy(ClaimIdentifier::value)

        fun fromString(identifier: String?): ClaimIdentifier? {
            return if (map.containsKey(identifier)) map[identifier] else null
        }
    }
}
