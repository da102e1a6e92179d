package com.calvelio.oneclick.core.datasource.user.rights

import com.calvelio.oneclick.libraries.configurations.feature.FeatureType

/**
 * This class only forwards calls: app and feature questions go to featureProvider, claim checks to
 * claimsProvider. As a data class, two instances are equal when both wrapped providers are equal.
 */
data class FeatureProvider(
    private val featureProvider: MemberFeatureProvider,
    private val claimsProvider: MemberClaimsProvider
) {

    /**
     * Returns true if the app with the given [appId] is activated.
     */
    fun isAppActivated(appId: String): Boolean {
        return featureProvider.isAppActivated(appId)
    }

    /**
     * Returns true if the feature of type [featureType] is supported
     */
    fun supportsFeature(featureType: FeatureType): Boolean {
        return featureProvider.supportsFeature(featureType)
    }

    /**
     * Returns true if at least one [listOfFeatureType] is supported
     */
    fun supportsAnyFeature(listOfFeatureType: List<FeatureType>): Boolean {
        return featureProvider.supportsAnyFeature(listOfFeatureType)
    }

    /**
     * Returns true if the claims grant read access for [identifier] in the organization [organizationId]
     */
    fun hasRight(identifier: ClaimIdentifier, organizationId: String): Boolean {
        return claimsProvider.hasRightRead(identifier, organizationId)
    }
}
