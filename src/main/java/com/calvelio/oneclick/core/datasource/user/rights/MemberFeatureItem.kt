package com.calvelio.oneclick.core.datasource.user.rights

import androidx.annotation.StringRes
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType

/**
 * Defines a member feature. It shows the type and the support for it.
 */
data class MemberFeatureItem(
    val type: FeatureType,
    @StringRes val nameResId: Int?,
    val supported: Boolean,
)
