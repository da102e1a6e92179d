package com.calvelio.oneclick.core.datasource.user.network.model

import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.AocIdToken

/**
 * The token's sub becomes the identity id. Every other field is copied under the matching name.
 */
fun AocIdToken.asUserInfo() = UserInfo(
    identityId = sub,
    memberEmail = email,
    organizationDefaultUri = defaultUri,
    organizationClientNumber = organizationClientNumber,
    hasAvatar = hasAvatar,
    culture = culture,
    allowedFileTypes = allowedFileTypes,
)
