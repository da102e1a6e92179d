/*
 * Describes an app by id, key and optional display name.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

data class AppInfo(
    val id: String,
    val appKey: String,
    val name: String?
)
