/*
 * Returns a new list of profiles grouped by organization, then ranked by member type and
 * description.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

/**
 * Null organization names sort first; the description key uses customDescription when present,
 * otherwise description.
 */
fun List<Profile>.ordered(): List<Profile> = sortedWith(
    compareBy<Profile> { it.organizationName }
        .thenBy { it.organizationDescription ?: "" }
        .thenBy { it.organizationId }
        .thenBy { it.memberType.order() }
        .thenBy { it.customDescription ?: it.description ?: "" }
)
