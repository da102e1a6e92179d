/*
 * Filters a possibly null user's profiles and resolves its culture with a fallback.
 */
package com.calvelio.oneclick.core.datasource.user.domain.model

import com.calvelio.oneclick.core.datasource.user.rights.isValidFor
import com.calvelio.oneclick.libraries.configurations.app.OneClickApps
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType

fun AocUserWithData?.switchableProfiles(app: OneClickApps): List<Profile>? {
    // Returns null, not an empty list, for a null user or when profile switching is unsupported.
    if (this == null || !featureProvider.supportsFeature(FeatureType.ProfileSwitch)) {
        return null
    }

    // Keeps profiles whose isDeactivated is false or null, leaving out the current member
    // (compared case-insensitively) and member types not valid for app.
    return profiles.filter {
        it.isDeactivated != true &&
            !it.memberId.equals(user.memberId, true) &&
            it.memberType.isValidFor(app)
    }
}

fun AocUserWithData?.activatedProfiles(): List<Profile>? {
    if (this == null) {
        return null
    }

    return profiles.filter { it.isDeactivated != true }
}

/**
 * A blank culture such as " " also falls back to default.
 */
fun AocUserWithData.cultureOrDefault(default: String = "de-DE") =
    culture?.takeIf { it.isNotBlank() } ?: default
