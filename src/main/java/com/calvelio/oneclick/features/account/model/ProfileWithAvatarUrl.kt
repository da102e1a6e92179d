/*
 * Carries a profile together with the avatar URL built for its organization.
 */
package com.calvelio.oneclick.features.account.model

import com.calvelio.oneclick.core.datasource.user.domain.model.Profile

data class ProfileWithAvatarUrl(
    val data: Profile,
    val avatarUrl: String
)
