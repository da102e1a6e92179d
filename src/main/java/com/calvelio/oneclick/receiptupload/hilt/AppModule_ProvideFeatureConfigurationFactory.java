/*
 * Supplies a FeatureConfiguration built by AppModule.INSTANCE.provideFeatureConfiguration from a
 * SettingsProvider resolved through an injected Provider.
 */
package com.calvelio.oneclick.receiptupload.hilt;

import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFeatureConfigurationFactory implements Factory<FeatureConfiguration> {
    private final Provider<SettingsProvider> settingsProvider;

    public AppModule_ProvideFeatureConfigurationFactory(Provider<SettingsProvider> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public FeatureConfiguration get() {
        // The settings provider is resolved on every call, so each get asks the module for a
        // configuration again.
        return provideFeatureConfiguration(this.settingsProvider.get());
    }

    public static AppModule_ProvideFeatureConfigurationFactory create(
            Provider<SettingsProvider> settingsProvider) {
        return new AppModule_ProvideFeatureConfigurationFactory(settingsProvider);
    }

    public static FeatureConfiguration provideFeatureConfiguration(
            SettingsProvider settingsProvider) {
        // A null result from the module method stops here with a NullPointerException instead of
        // reaching classes that depend on the configuration.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFeatureConfiguration(settingsProvider));
    }
}
