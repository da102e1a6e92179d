/*
 * Models a user's membership in an organization, with an optional parent organization.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

data class AocUser(
    val userId: String,
    val memberType: MemberType,
    val memberId: String,
    val organizationId: String,
    val identityId: String?,
    val parentOrganizationId: String?
) {

    /**
     * Parent "p" with organization "o" yields "p", and a null parent yields "o".
     */
    val blobOrganizationId = parentOrganizationId ?: organizationId
}
