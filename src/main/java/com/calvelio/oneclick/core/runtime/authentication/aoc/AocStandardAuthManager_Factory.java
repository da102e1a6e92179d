/*
 * Creates AocStandardAuthManager instances from a source of UserComponent builders, the standard
 * auth storage, the network connection interceptor and a URL factory. get() resolves three of
 * these, but forwards the UserComponent builder source as a Provider, leaving it to the manager to
 * request builders when it needs them. create() and the constructor only store the four providers,
 * and newInstance does the actual construction.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc;

import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.core.runtime.hilt.UserComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocStandardAuthManager_Factory implements Factory<AocStandardAuthManager> {
  private final Provider<UserComponent.Builder> userComponentProvider;

  private final Provider<AocStandardAuthStorage> authenticationStorageProvider;

  private final Provider<NetworkConnectionInterceptor> connectionInterceptorProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  public AocStandardAuthManager_Factory(Provider<UserComponent.Builder> userComponentProvider,
      Provider<AocStandardAuthStorage> authenticationStorageProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider,
      Provider<AocUrlFactory> urlFactoryProvider) {
    this.userComponentProvider = userComponentProvider;
    this.authenticationStorageProvider = authenticationStorageProvider;
    this.connectionInterceptorProvider = connectionInterceptorProvider;
    this.urlFactoryProvider = urlFactoryProvider;
  }

  @Override
  public AocStandardAuthManager get() {
    // The first argument is the Provider itself, not its value, so this call never creates a
    // UserComponent builder. The other three providers are called left to right.
    return newInstance(userComponentProvider, authenticationStorageProvider.get(), connectionInterceptorProvider.get(), urlFactoryProvider.get());
  }

  public static AocStandardAuthManager_Factory create(
      Provider<UserComponent.Builder> userComponentProvider,
      Provider<AocStandardAuthStorage> authenticationStorageProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider,
      Provider<AocUrlFactory> urlFactoryProvider) {
    return new AocStandardAuthManager_Factory(userComponentProvider, authenticationStorageProvider, connectionInterceptorProvider, urlFactoryProvider);
  }

  /**
   * The builder source stays a Provider even when the other arguments are concrete, so a direct
   * caller must still wrap builder creation in a Provider.
   */
  public static AocStandardAuthManager newInstance(
      Provider<UserComponent.Builder> userComponentProvider,
      AocStandardAuthStorage authenticationStorage,
      NetworkConnectionInterceptor connectionInterceptor, AocUrlFactory urlFactory) {
    return new AocStandardAuthManager(userComponentProvider, authenticationStorage, connectionInterceptor, urlFactory);
  }
}
