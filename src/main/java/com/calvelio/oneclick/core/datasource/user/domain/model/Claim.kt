/*
 * Holds an id, a name and four non-null string lists; unlike BlackList it has no list entry.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

data class Claim(
    val id: String,
    val name: String,
    val blackListRead: List<String>,
    val blackListDelete: List<String>,
    val blackListCreate: List<String>,
    val blackListUpdate: List<String>
)
