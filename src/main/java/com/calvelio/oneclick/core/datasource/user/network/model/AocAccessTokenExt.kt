/*
 * Copies the identity fields of an AocAccessToken into a new UserAccess and renames id and
 * username to identityGuid and identityName.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.AocAccessToken

fun AocAccessToken.asUserAccess(): UserAccess {
    return UserAccess(
        nickname = if (name != null) name else nickname,
        memberName = memberName,
        memberId = memberId,
        memberFlags = memberFlags,
        organizationId = organizationId,
        parentOrganizationId = parentOrganizationId,
        organizationType = organizationType,
        organizationName = organizationName,
        active = active,
        memberType = memberType,
        sessionId = sessionId,
        identityGuid = id,
        identityName = username
    )
}
