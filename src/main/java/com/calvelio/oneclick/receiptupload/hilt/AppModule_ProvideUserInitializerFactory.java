/*
 * Supplies a UserInitializer by gathering four dependencies from injected providers: a
 * FeatureConfiguration, an AocAuthenticationManager, a UserStoreLocal and a ReceiptFileProvider.
 * It passes them to AppModule.INSTANCE.provideUserInitializer. The constructor stores the
 * providers without resolving them, so none of the four is built until get runs. get resolves them
 * in parameter order, and the static provideUserInitializer forwards to the module method with a
 * null check on its result.
 */
package com.calvelio.oneclick.receiptupload.hilt;

import com.calvelio.oneclick.core.datasource.user.local.UserStoreLocal;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;
import com.calvelio.oneclick.receiptupload.initializer.UserInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserInitializerFactory implements Factory<UserInitializer> {
    private final Provider<FeatureConfiguration> featureConfigurationProvider;
    private final Provider<AocAuthenticationManager> authManagerProvider;
    private final Provider<UserStoreLocal> userStoreLocalProvider;
    private final Provider<ReceiptFileProvider> receiptFileProvider;

    /**
     * Parameter order here, in create and in provideUserInitializer must stay the same; each
     * position has its own type, so a mismatch fails to compile.
     */
    public AppModule_ProvideUserInitializerFactory(
            Provider<FeatureConfiguration> featureConfigurationProvider,
            Provider<AocAuthenticationManager> authManagerProvider,
            Provider<UserStoreLocal> userStoreLocalProvider,
            Provider<ReceiptFileProvider> receiptFileProvider) {
        this.featureConfigurationProvider = featureConfigurationProvider;
        this.authManagerProvider = authManagerProvider;
        this.userStoreLocalProvider = userStoreLocalProvider;
        this.receiptFileProvider = receiptFileProvider;
    }

    @Override
    public UserInitializer get() {
        // Resolution runs left to right, feature configuration first and receipt file provider
        // last, and repeats on every call.
        return provideUserInitializer(featureConfigurationProvider.get(),
                authManagerProvider.get(),
                userStoreLocalProvider.get(),
                receiptFileProvider.get());
    }

    public static AppModule_ProvideUserInitializerFactory create(
            Provider<FeatureConfiguration> featureConfigurationProvider,
            Provider<AocAuthenticationManager> authManagerProvider,
            Provider<UserStoreLocal> userStoreLocalProvider,
            Provider<ReceiptFileProvider> receiptFileProvider) {
        return new AppModule_ProvideUserInitializerFactory(featureConfigurationProvider, authManagerProvider, userStoreLocalProvider, receiptFileProvider);
    }

    public static UserInitializer provideUserInitializer(FeatureConfiguration featureConfiguration,
                                                         AocAuthenticationManager authenticationManager,
                                                         UserStoreLocal userStoreLocal,
                                                         ReceiptFileProvider receiptFileProvider) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserInitializer(featureConfiguration, authenticationManager, userStoreLocal, receiptFileProvider));
    }
}
