/*
 * Pairs each profile with its organization avatar URL, derived from the given AocUrl, to produce
 * display-ready profiles.
 */
package com.calvelio.oneclick.features.account.model

import com.calvelio.oneclick.core.datasource.user.domain.model.Profile
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.organizationAvatarUrl

/**
 * Builds one entry per profile in the same order; an empty list gives an empty result.
 */
internal fun List<Profile>.map(aocUrl: AocUrl): List<ProfileWithAvatarUrl> {
    val result = mutableListOf<ProfileWithAvatarUrl>()
    for (userProfile in this) {
        result.add(
            ProfileWithAvatarUrl(
                data = userProfile,
                avatarUrl = aocUrl.organizationAvatarUrl(userProfile.organizationId)
            )
        )
    }
    return result
}
