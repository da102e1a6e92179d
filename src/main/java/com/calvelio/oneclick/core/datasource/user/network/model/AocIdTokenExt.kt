package com.calvelio.oneclick.core.datasource.user.network.model

import com.calvelio.oneclick.core.datasource.authentication.local.identity.model.AocIdToken

/**
 * The token's sub becomes the user id. Every other field is copied under the same name.
 */
fun AocIdToken.asUserInfo() = UserInfo(
    id = sub,
    email = email,
    defaultUri = defaultUri,
    organizationClientNumber = organizationClientNumber,
    hasAvatar = hasAvatar,
    culture = culture,
    allowedFileTypes = allowedFileTypes,
)
