/*
 * Holds one user profile: member and identity ids, member type, login and contact fields,
 * descriptions, and the details of the organization the profile belongs to.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

import java.time.LocalDateTime

/**
 * Only the three ids, memberType and organizationId are non-null; generated equality compares all
 * twenty fields.
 */
data class Profile(

    val id: String,
    val memberId: String,
    val identityId: String,
    val memberType: MemberType,
    val loginName: String?,
    val lastLoginDate: LocalDateTime?,
    val email: String?,
    val name1: String?,
    val name2: String?,
    val description: String?,
    val customDescription: String?,
    val culture: String?,
    val isDeactivated: Boolean?,
    val organizationId: String,
    val organizationName: String?,
    val organizationDescription: String?,
    val organizationCountry: String?,
    val organizationCity: String?,
    val organizationStreet: String?,
    val organizationZip: String?
)
