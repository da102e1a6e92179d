package com.calvelio.oneclick.core.datasource.user.domain.model

/**
 * Maps member roles to string codes; fromString checks a map built once from all entries and
 * returns Unknown for null or unmatched codes.
 */
enum class MemberType(val value: String) {
    Unknown(""),
    ClientPostmaster("client_postmaster"),
    ClientClerk("client_clerk"),
    ClientAdmin("client_admin"),
    ClientEmployee("client_employee"),
    StbAdmin("stb_admin"),
    StbPostmaster("stb_postmaster"),
    StbEmployee("stb_employee"),
    StbClerk("stb_clerk");

    companion object {
        private val map = MemberType.values().associateBy(MemberType::value)
        /**
         * Matching is exact and case-sensitive, so "Client_Admin" gives Unknown.
         */
        fun fromString(type: String?) = if (type != null && map.containsKey(type)) map[type]!! else Unknown
    }
}
