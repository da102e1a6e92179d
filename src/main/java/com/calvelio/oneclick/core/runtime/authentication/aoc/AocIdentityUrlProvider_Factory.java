/*
 * Builds AocIdentityUrlProvider objects from the identity auth storage, a default-domain provider,
 * a URL factory and the network connection interceptor. create() or the constructor captures the
 * four providers. get() resolves them together and hands the values to newInstance in constructor
 * order.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc;

import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocIdentityUrlProvider_Factory implements Factory<AocIdentityUrlProvider> {
  private final Provider<AocIdentityAuthStorage> storageProvider;

  /**
   * The field holds a Provider of AocDefaultDomainProvider, so defaultDomainProvider.get() returns
   * the domain provider object itself, not a domain.
   */
  private final Provider<AocDefaultDomainProvider> defaultDomainProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  private final Provider<NetworkConnectionInterceptor> connectionInterceptorProvider;

  public AocIdentityUrlProvider_Factory(Provider<AocIdentityAuthStorage> storageProvider,
      Provider<AocDefaultDomainProvider> defaultDomainProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider) {
    this.storageProvider = storageProvider;
    this.defaultDomainProvider = defaultDomainProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.connectionInterceptorProvider = connectionInterceptorProvider;
  }

  @Override
  public AocIdentityUrlProvider get() {
    // A new AocIdentityUrlProvider is built per call. The storage and interceptor it receives are
    // shared with other objects only if their providers return shared instances.
    return newInstance(storageProvider.get(), defaultDomainProvider.get(), urlFactoryProvider.get(), connectionInterceptorProvider.get());
  }

  public static AocIdentityUrlProvider_Factory create(
      Provider<AocIdentityAuthStorage> storageProvider,
      Provider<AocDefaultDomainProvider> defaultDomainProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider) {
    return new AocIdentityUrlProvider_Factory(storageProvider, defaultDomainProvider, urlFactoryProvider, connectionInterceptorProvider);
  }

  public static AocIdentityUrlProvider newInstance(AocIdentityAuthStorage storage,
      AocDefaultDomainProvider defaultDomainProvider, AocUrlFactory urlFactory,
      NetworkConnectionInterceptor connectionInterceptor) {
    return new AocIdentityUrlProvider(storage, defaultDomainProvider, urlFactory, connectionInterceptor);
  }
}
