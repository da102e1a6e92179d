/*
 * Enumerates two date fields: CreatedAt and ProcessAt.
 */
package com.calvelio.oneclick.core.datasource.common.domain.model

enum class DateField {
    CreatedAt,
    ProcessAt
}
