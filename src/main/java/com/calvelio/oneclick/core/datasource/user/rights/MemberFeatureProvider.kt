/*
 * Builds, at construction, one item for each feature type in the feature configuration, stating
 * whether this member supports it, and answers lookups from that map. Support is decided in a
 * fixed order. If appInfos is null, every feature is supported; otherwise the member type must be
 * valid for the feature, and app-backed features also need a matching app id in appInfos. Feature
 * types absent from the configuration have no item and are reported as unsupported.
 */
package com.calvelio.oneclick.core.datasource.user.rights

import com.calvelio.oneclick.core.datasource.user.domain.model.AppInfo
import com.calvelio.oneclick.core.datasource.user.domain.model.MemberType
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType

data class MemberFeatureProvider(
    private val featureConfiguration: FeatureConfiguration,
    private val memberType: MemberType,
    private val appInfos: Set<AppInfo>?,
) {
    /**
     * Filled only by setupFeatures during init.
     */
    private val _features = mutableMapOf<FeatureType, MemberFeatureItem>()
    /**
     * Returns the map's values view, exposed through the read-only Collection type.
     */
    val features: Collection<MemberFeatureItem>
        get() = _features.values

    init {
        setupFeatures()
    }

    fun isAppActivated(appId: String): Boolean =
        when (appInfos) {
            // if app-infos are missing, no app is activated
            null -> false
            // if there are infos for the given identifier, allow the feature
            else -> when {
                // The id comparison ignores case; an empty set yields false, the same result any
                // would give.
                appInfos.isNotEmpty() -> appInfos.any { appInfo -> appInfo.id.equals(appId, ignoreCase = true) }
                else -> false
            }
        }

    fun supportsFeature(featureType: FeatureType): Boolean =
        _features[featureType]?.supported ?: false

    /**
     * Types without an item are dropped, so an empty list, or one holding only unconfigured types,
     * yields false.
     */
    fun supportsAnyFeature(listOfFeatureType: List<FeatureType>): Boolean =
        listOfFeatureType
            .mapNotNull { featureType -> _features[featureType] }
            .any { featureItem -> featureItem.supported == true }

    val featureTypes: Set<FeatureType>
        get() = _features.keys

    fun getFeature(featureType: FeatureType): MemberFeatureItem? =
        _features[featureType]

    fun hasFeature(featureType: FeatureType): Boolean =
        _features.containsKey(featureType)

    private fun setupFeatures() {
        featureConfiguration.features.forEach { featureType ->
            val nameResId = getStringRes(memberType = memberType, featureType = featureType)
            val supported = getSupported(memberType = memberType, featureType = featureType)
            val item = MemberFeatureItem(
                type = featureType,
                nameResId = nameResId,
                supported = supported
            )
            _features[featureType] = item
        }
    }

    /**
     * Example: with appInfos null, ReceiptUpload is supported even for a ClientEmployee. With an
     * empty set, LegalAndPrivacy is still supported, but ReceiptUpload is not, because no app is
     * activated.
     */
    private fun getSupported(memberType: MemberType, featureType: FeatureType): Boolean {
        // if app-info is missing, every feature is supported
        if (appInfos == null) return true
        // check if feature can exist
        if (!memberType.isValidFor(featureType)) return false
        // check if feature is active
        return when (featureType) {
            // These four features need no app activation once the member-type check has passed.
            FeatureType.LegalAndPrivacy -> true
            FeatureType.ProfileSwitch -> true
            FeatureType.ManageAccount -> true
            FeatureType.SdnConnection -> true
            // The remaining features need both the member-type check above and an app entry
            // carrying the given id.
            FeatureType.ReceiptUpload -> isAppActivated("07de68af-8768-46fd-b26b-d18fb25f65b1")
            FeatureType.Dsa -> isAppActivated("142318a7-9344-4c1e-8f1e-c7fff25d32d8")
            FeatureType.DocumentsEmployee -> isAppActivated("fb3844ba-627e-4a03-b4ec-94d0fad1ca70")
            FeatureType.InstantReports -> isAppActivated("ea69e702-dceb-4e65-8e0a-30ac7a6080e4")
            FeatureType.AbsencesEmployee -> isAppActivated("0ef0fe28-8a4b-44f4-8751-64f95f551b80")
            FeatureType.AbsencesEmployer -> isAppActivated("fa88972e-9bea-4f38-89bc-83984ca81477")
        }
    }

    private fun getStringRes(memberType: MemberType, featureType: FeatureType): Int? = null
}
