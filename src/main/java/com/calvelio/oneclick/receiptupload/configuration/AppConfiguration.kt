/*
 * Declares which features the receipt-upload app turns on, as one injected singleton. The set is
 * built once during construction and is exposed read-only through features, and nothing adds to it
 * afterwards.
 */
package com.calvelio.oneclick.receiptupload.configuration

import com.calvelio.oneclick.core.runtime.settings.SettingsProvider
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration
import com.calvelio.oneclick.libraries.configurations.feature.FeatureType
import com.calvelio.oneclick.receiptupload.settings.AppGlobalSettings
import javax.inject.Inject
import javax.inject.Singleton

@Suppress("unused")
@Singleton
class AppConfiguration @Inject constructor(
    private val settingsProvider: SettingsProvider,
) : FeatureConfiguration() {
    private val appSettings = settingsProvider.getSettings(AppGlobalSettings::class) as AppGlobalSettings

    private val _features: MutableSet<FeatureType> = mutableSetOf()

    /**
     * The set is filled here, so features already has every feature by the time injection ends.
     */
    init {
        setupFeatures()
    }

    private fun setupFeatures() {
        _features.add(FeatureType.ReceiptUpload)

        // As written, supportsManageAccount returns true, so ManageAccount is always added between
        // ReceiptUpload and ProfileSwitch.
        if (supportsManageAccount()) {
            _features.add(FeatureType.ManageAccount)
        }

        _features.add(FeatureType.ProfileSwitch)
        _features.add(FeatureType.LegalAndPrivacy)
    }

    /**
     * Hands out the backing set itself, typed as a read-only Set.
     */
    override val features: Set<FeatureType> get() = _features

    private fun supportsManageAccount(): Boolean {
        return true
    }
}
