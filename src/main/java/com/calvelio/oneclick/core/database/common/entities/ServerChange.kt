/*
 * Server-side created, updated and deleted timestamps with matching createdBy, updatedBy and
 * deletedBy strings, all nullable and mutable.
 */
package com.calvelio.oneclick.core.database.common.entities

import java.time.LocalDateTime

data class ServerChange(
    var createdAt: LocalDateTime? = null,
    var updatedAt: LocalDateTime? = null,
    var deletedAt: LocalDateTime? = null,
    var createdBy: String? = null,
    var updatedBy: String? = null,
    var deletedBy: String? = null,
)
