package com.calvelio.oneclick.core.runtime.user

import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl
import com.calvelio.oneclick.core.runtime.authentication.model.identityAvatarUrl
import com.calvelio.oneclick.core.runtime.authentication.model.memberAvatarUrl
import com.calvelio.oneclick.core.runtime.authentication.model.organizationAvatarUrl

/**
 * User identity and avatar URLs.
 *
 * @property keys User keys identity and members.
 * @property url Base URLs used to build the avatar URLs.
 * @property avatarUrl User avatar URL for display.
 * @property organizationAvatarUrl Company logo URL.
 */
data class User(val keys: AocUser, val url: AocUrl) {
    val avatarUrl: String
    val organizationAvatarUrl: String

    /**
     * Computed once per construction; copy() runs this again, and equality ignores these derived
     * values.
     */
    init {
        // A non-empty identityId wins; a null or empty one falls back to the member avatar.
        avatarUrl = if (!keys.identityId.isNullOrEmpty()) {
            url.identityAvatarUrl(identityId = keys.identityId!!)
        } else {
            url.memberAvatarUrl(memberId = keys.memberId)
        }
        organizationAvatarUrl = url.organizationAvatarUrl(organizationId = keys.organizationId)
    }
}
