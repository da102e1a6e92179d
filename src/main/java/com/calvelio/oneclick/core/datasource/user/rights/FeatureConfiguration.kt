/*
 * Fills the feature set once, when the object is first used. Init calls setupFeatures, which adds
 * the three client features, and features gives callers a read-only view of that set.
 */
package com.calvelio.oneclick.core.datasource.user.rights

object FeatureConfiguration {

    private val _features = mutableSetOf<FeatureType>()
    val features: Set<FeatureType>
        get() = _features

    /**
     * This must come after the _features declaration, because initializers run in order and the
     * set would otherwise still be null here.
     */
    init {
        setupFeatures()
    }

    private fun setupFeatures() = addClientFeatures()

    private fun addClientFeatures() {
        addFeatureIfSupported(FeatureType.ReceiptUpload)
        addFeatureIfSupported(FeatureType.Dsa)
        addFeatureIfSupported(FeatureType.DocumentsEmployee)
    }

    /**
     * Adding a type twice leaves the set unchanged.
     */
    private fun addFeatureIfSupported(featureType: FeatureType) {
        _features.add(featureType)
    }
}
