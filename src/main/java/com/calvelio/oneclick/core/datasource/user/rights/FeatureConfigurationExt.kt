/*
 * Builds a FeatureProvider by pairing two member providers. A MemberFeatureProvider receives this
 * configuration, the member type and the apps, and a MemberClaimsProvider receives the claims.
 * Null apps or claims are passed through to those providers as they are.
 */
package com.calvelio.oneclick.core.datasource.user.rights

import com.calvelio.oneclick.core.datasource.user.domain.model.AppInfo
import com.calvelio.oneclick.core.datasource.user.domain.model.Claim
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration

fun FeatureConfiguration.createFeatureProvider(memberType: MemberType, apps: Set<AppInfo>?, claims: Set<Claim>?): FeatureProvider {
    val featureProvider = MemberFeatureProvider(this, memberType, apps)
    val claimsProvider = MemberClaimsProvider(claims)

    return FeatureProvider(
        featureProvider = featureProvider,
        claimsProvider = claimsProvider
    )
}
