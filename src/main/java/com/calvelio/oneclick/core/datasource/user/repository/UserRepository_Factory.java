/*
 * Assembles a UserRepository from a local store, a network store and a FeatureConfiguration.
 * create() and the constructor capture three providers without resolving them. Each get() pulls
 * one value from every provider and passes them, in that order, to newInstance, which calls the
 * UserRepository constructor. Callers that hold concrete instances can skip the providers and use
 * newInstance directly.
 */
package com.calvelio.oneclick.core.datasource.user.repository;

import com.calvelio.oneclick.core.datasource.user.local.UserStoreLocal;
import com.calvelio.oneclick.core.datasource.user.network.UserStoreNetwork;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserStoreLocal> storeLocalProvider;

  private final Provider<UserStoreNetwork> storeNetworkProvider;

  private final Provider<FeatureConfiguration> featureConfigurationProvider;

  public UserRepository_Factory(Provider<UserStoreLocal> storeLocalProvider,
      Provider<UserStoreNetwork> storeNetworkProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider) {
    this.storeLocalProvider = storeLocalProvider;
    this.storeNetworkProvider = storeNetworkProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
  }

  @Override
  public UserRepository get() {
    // Every call builds a new UserRepository; whether the stores and configuration inside are
    // shared between calls depends only on how their providers are scoped.
    return newInstance(storeLocalProvider.get(), storeNetworkProvider.get(), featureConfigurationProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserStoreLocal> storeLocalProvider,
      Provider<UserStoreNetwork> storeNetworkProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider) {
    return new UserRepository_Factory(storeLocalProvider, storeNetworkProvider, featureConfigurationProvider);
  }

  public static UserRepository newInstance(UserStoreLocal storeLocal,
      UserStoreNetwork storeNetwork, FeatureConfiguration featureConfiguration) {
    return new UserRepository(storeLocal, storeNetwork, featureConfiguration);
  }
}
