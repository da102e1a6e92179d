/*
 * Bundles an AocUser with account, organization and profile data, and derives values from them
 * once at construction. The allowed file types become MIME types that decide PDF access, and the
 * user's own profile is picked from profiles.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

import com.calvelio.oneclick.core.datasource.user.rights.FeatureProvider
import com.calvelio.oneclick.libraries.io.FileUtils

data class AocUserWithData(
    val user: AocUser,
    val email: String? = null,
    val nickname: String? = null,
    val name1: String? = null,
    val name2: String? = null,
    val organizationName: String,
    val organizationDescription: String? = null,
    val organizationClientNumber: String?,
    val loginName: String,
    val memberName: String,
    val subDomain: String,
    val culture: String?,
    val isDeactivated: Boolean,
    val allowedFileTypes: Set<String>?,
    val identityName: String?,
    val profiles: List<Profile>,
    val featureProvider: FeatureProvider
) {
    private val _allowedMimeTypes: MutableList<String> = arrayListOf()
    /**
     * Matches memberId ignoring case and takes the first match when several exist; the result is
     * null when none matches.
     */
    private val _profile: Profile? = profiles.firstOrNull { it.memberId.equals(user.memberId, true) }

    /**
     * Kotlin initializes properties in declaration order, so this runs before isPdfAllowed and
     * that check sees the filled list; file types that asMimeType maps to null are dropped.
     */
    init {
        allowedFileTypes?.forEach { mimeType ->
            FileUtils.asMimeType(mimeType)?.let { _allowedMimeTypes.add(it) }
        }
    }

    val allowedMimeTypes: List<String>
        get() = _allowedMimeTypes

    // no restriction on file types means PDF is allowed as well
    val isPdfAllowed = allowedMimeTypes.isEmpty() || allowedMimeTypes.contains("application/pdf")

    val profile: Profile?
        get() = _profile
}
