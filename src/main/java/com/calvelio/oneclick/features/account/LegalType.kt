/*
 * Lists the legal texts that can be shown, each with its API path segment and a title string
 * resource, and looks a type up by that segment.
 */
package com.calvelio.oneclick.features.account

enum class LegalType(
    val apiPath: String,
    val title: Int,
) {
    LegalNotice("legalnoticehtml", R.string.legal_legalNotice_title),
    PrivacyStatement("privacystatement", R.string.legal_privacyStatement_title);

    companion object {
        /**
         * Null or unknown paths give null, and matching is exact and case-sensitive.
         */
        fun fromApiPath(type: String?): LegalType? =
            if (type != null && map.containsKey(type)) map[type] else null

        private val map: Map<String, LegalType> = values().associateBy { it.apiPath }
    }
}
