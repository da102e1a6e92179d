package com.calvelio.oneclick.commons.ui

import androidx.annotation.StringRes

/**
 * Represents types of legal text
 * Strings are used as path to backend
 *
 * @param apiPath Path of the legal text, appended to the text endpoint of the configured subdomain
 * @param title a resource id for title of the page
 */
enum class LegalType(val apiPath: String, @StringRes val title: Int) {
    LegalNotice("legalnoticehtml", R.string.legal_legalNotice_title),
    PrivacyStatement("privacystatement", R.string.legal_privacyStatement_title);

    companion object {
        /**
         * Exact, case-sensitive match on apiPath, so "LegalNoticeHTML" finds nothing unless
         * lowercased first.
         */
        private val map = values().associateBy { it.apiPath }

        /**
         * @return The legal type, or null, if none is found
         *  All lowercase must be used for search!
         */
        fun fromApiPath(type: String?) = when {
            type == null -> null
            map.containsKey(type) -> map[type]
            else -> null
        }
    }
}
