/*
 * Base for sets of enabled features, where lookups and equality both go through the abstract
 * features set alone.
 */
package com.calvelio.oneclick.libraries.configurations.feature

abstract class FeatureConfiguration {
    fun hasFeature(feature: FeatureType): Boolean {
        return features.contains(feature)
    }

    abstract val features: Set<FeatureType>
    /**
     * Two different subclasses with equal sets compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureConfiguration) return false
        return features == other.features
    }

    override fun hashCode(): Int {
        return features.hashCode()
    }
}
