/*
 * Builds AocUserInitializer objects for Dagger from four dependencies: a feature configuration, an
 * authentication manager, a local user store and a receipt file provider. The constructor only
 * stores the four providers. Nothing is fetched until get() runs, which pulls one value from each
 * provider and passes them to newInstance, which calls the AocUserInitializer constructor
 * directly. create() is a static entry point that wraps the constructor, and newInstance can be
 * used on its own when the dependencies are already resolved.
 */
package com.calvelio.oneclick.receiptupload.initializer;

import com.calvelio.oneclick.core.datasource.user.local.UserStoreLocal;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocUserInitializer_Factory implements Factory<AocUserInitializer> {
  private final Provider<FeatureConfiguration> featureConfigurationProvider;

  private final Provider<AocAuthenticationManager> authManagerProvider;

  private final Provider<UserStoreLocal> userStoreLocalProvider;

  private final Provider<ReceiptFileProvider> receiptFileProvider;

  /**
   * Only the providers are kept here, so building this factory creates none of the four
   * dependencies.
   */
  public AocUserInitializer_Factory(Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<AocAuthenticationManager> authManagerProvider,
      Provider<UserStoreLocal> userStoreLocalProvider,
      Provider<ReceiptFileProvider> receiptFileProvider) {
    this.featureConfigurationProvider = featureConfigurationProvider;
    this.authManagerProvider = authManagerProvider;
    this.userStoreLocalProvider = userStoreLocalProvider;
    this.receiptFileProvider = receiptFileProvider;
  }

  @Override
  public AocUserInitializer get() {
    // Each call asks every provider again, left to right, and builds a new initializer; whether
    // the dependencies are shared between initializers depends on how each provider is bound.
    return newInstance(featureConfigurationProvider.get(), authManagerProvider.get(), userStoreLocalProvider.get(), receiptFileProvider.get());
  }

  public static AocUserInitializer_Factory create(
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<AocAuthenticationManager> authManagerProvider,
      Provider<UserStoreLocal> userStoreLocalProvider,
      Provider<ReceiptFileProvider> receiptFileProvider) {
    return new AocUserInitializer_Factory(featureConfigurationProvider, authManagerProvider, userStoreLocalProvider, receiptFileProvider);
  }

  public static AocUserInitializer newInstance(FeatureConfiguration featureConfiguration,
      AocAuthenticationManager authManager, UserStoreLocal userStoreLocal,
      ReceiptFileProvider receiptFileProvider) {
    return new AocUserInitializer(featureConfiguration, authManager, userStoreLocal, receiptFileProvider);
  }
}
