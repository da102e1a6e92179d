/*
 * Supplies an AocDefaultDomainProvider by resolving the application Context, a SettingsProvider
 * and a SystemConfiguration from injected providers and passing them to
 * AppModule.INSTANCE.provideIdentityDefaultDomainProvider. The constructor and create take the
 * providers by position, so the first must supply Context, the second SettingsProvider and the
 * third SystemConfiguration. Their differing generic types keep a swapped order from compiling.
 */
package com.calvelio.oneclick.receiptupload.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider;
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIdentityDefaultDomainProviderFactory implements Factory<AocDefaultDomainProvider> {
    private final Provider<Context> appContextProvider;
    private final Provider<SettingsProvider> settingsProvider;
    private final Provider<SystemConfiguration> systemConfigurationProvider;

    public AppModule_ProvideIdentityDefaultDomainProviderFactory(
            Provider<Context> provider, Provider<SettingsProvider> provider2, Provider<SystemConfiguration> provider3) {
        this.appContextProvider = provider;
        this.settingsProvider = provider2;
        this.systemConfigurationProvider = provider3;
    }

    @Override
    public AocDefaultDomainProvider get() {
        // Arguments are resolved left to right on each call: context, then settings, then system
        // configuration, and no result is kept between calls.
        return provideIdentityDefaultDomainProvider(this.appContextProvider.get(), this.settingsProvider.get(), this.systemConfigurationProvider.get());
    }

    public static AppModule_ProvideIdentityDefaultDomainProviderFactory create(
            Provider<Context> provider, Provider<SettingsProvider> provider2,
            Provider<SystemConfiguration> provider3) {
        return new AppModule_ProvideIdentityDefaultDomainProviderFactory(provider, provider2, provider3);
    }

    public static AocDefaultDomainProvider provideIdentityDefaultDomainProvider(Context context,
            SettingsProvider settingsProvider, SystemConfiguration systemConfiguration) {
        // checkNotNullFromProvides turns a null from the module method into a NullPointerException
        // before it can be injected.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIdentityDefaultDomainProvider(context, settingsProvider, systemConfiguration));
    }
}
