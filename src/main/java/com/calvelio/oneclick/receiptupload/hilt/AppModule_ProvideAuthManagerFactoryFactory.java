/*
 * Supplies an AocAuthManagerFactory by passing the application Context and a SettingsProvider,
 * each taken from an injected Provider, to AppModule.INSTANCE.provideAuthManagerFactory. get
 * resolves both providers per call, and the static provideAuthManagerFactory can also be called
 * with ready values.
 */
package com.calvelio.oneclick.receiptupload.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthManagerFactory;
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthManagerFactoryFactory implements Factory<AocAuthManagerFactory> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<SettingsProvider> settingsProvider;

    public AppModule_ProvideAuthManagerFactoryFactory(Provider<Context> applicationContextProvider,
            Provider<SettingsProvider> settingsProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public AocAuthManagerFactory get() {
        // Each call reaches the module method again, so caching, if any, comes from the binding's
        // scope rather than from this class.
        return provideAuthManagerFactory(this.applicationContextProvider.get(), this.settingsProvider.get());
    }

    public static AppModule_ProvideAuthManagerFactoryFactory create(Provider<Context> provider,
            Provider<SettingsProvider> provider2) {
        return new AppModule_ProvideAuthManagerFactoryFactory(provider, provider2);
    }

    public static AocAuthManagerFactory provideAuthManagerFactory(Context context,
            SettingsProvider settingsProvider) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // rather than passing null on to dependents.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthManagerFactory(context, settingsProvider));
    }
}
