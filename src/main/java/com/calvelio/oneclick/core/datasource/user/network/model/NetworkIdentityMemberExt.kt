/*
 * Converts a decoded network member into the IdentityMember database entity and attaches it to the
 * identity it was fetched for.
 */
package com.calvelio.oneclick.core.datasource.user.network.model

import com.calvelio.oneclick.core.database.user.entities.IdentityMember
import java.util.UUID

/**
 * The entity gets a fresh random UUID as its own id, so mapping the same member twice gives two
 * different ids. The server's Id is kept in memberId, and identityId comes from the caller. All
 * other fields are copied across as they are.
 */
fun NetworkIdentityMember.map(identityId: String) = IdentityMember(
    id = UUID.randomUUID().toString(),
    memberId = id,
    identityId = identityId,
    memberType = memberType,
    loginName = loginName,
    lastLoginDate = lastLoginDate,
    email = email,
    culture = culture,
    isDeactivated = isDeactivated,
    organizationId = organizationId,
    organizationName = organizationName,
    organizationCountry = organizationCountry,
    organizationCity = organizationCity,
    organizationStreet = organizationStreet,
    organizationZip = organizationZip,
    name1 = name1,
    name2 = name2,
    description = description,
    customDescription = customDescription,
    organizationDescription = organizationDescription
)
