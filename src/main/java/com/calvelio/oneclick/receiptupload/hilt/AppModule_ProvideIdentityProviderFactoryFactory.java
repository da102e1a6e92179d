/*
 * Supplies an IdentityProviderFactory by passing the application Context and a
 * SystemConfiguration, each resolved from an injected Provider, to
 * AppModule.INSTANCE.provideIdentityProviderFactory. The instance get and the static
 * provideIdentityProviderFactory reach the same module method; the former resolves the providers
 * first, while the latter takes ready values.
 */
package com.calvelio.oneclick.receiptupload.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIdentityProviderFactoryFactory implements Factory<IdentityProviderFactory> {
    private final Provider<Context> appContextProvider;
    private final Provider<SystemConfiguration> systemConfigurationProvider;

    public AppModule_ProvideIdentityProviderFactoryFactory(Provider<Context> provider, Provider<SystemConfiguration> provider2) {
        this.appContextProvider = provider;
        this.systemConfigurationProvider = provider2;
    }

    @Override
    public IdentityProviderFactory get() {
        // Both providers are resolved on each call, so nothing is cached by this class.
        return provideIdentityProviderFactory(this.appContextProvider.get(), this.systemConfigurationProvider.get());
    }

    public static AppModule_ProvideIdentityProviderFactoryFactory create(
            Provider<Context> provider, Provider<SystemConfiguration> provider2) {
        return new AppModule_ProvideIdentityProviderFactoryFactory(provider, provider2);
    }

    public static IdentityProviderFactory provideIdentityProviderFactory(Context context,
            SystemConfiguration systemConfiguration) {
        // A null from the module method raises NullPointerException here rather than being
        // injected.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIdentityProviderFactory(context, systemConfiguration));
    }
}
