/*
 * Supplies an AocIdentityUrlProvider by resolving four dependencies (auth storage, default domain
 * provider, URL factory and connection interceptor) and passing them to
 * AocAuthenticationModule.INSTANCE.provideAocIdentityUrlProvider. get() resolves each Provider and
 * forwards the values to the static provideAocIdentityUrlProvider, which rejects a null result
 * from the module. The AocIdentityUrlProvider made here is one of the inputs taken by the
 * identity-authenticator factory in this package.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.hilt;

import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthStorage;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityUrlProvider;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AocAuthenticationModule_ProvideAocIdentityUrlProviderFactory implements Factory<AocIdentityUrlProvider> {
  private final Provider<AocIdentityAuthStorage> authStorageProvider;

  private final Provider<AocDefaultDomainProvider> defaultDomainProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  private final Provider<NetworkConnectionInterceptor> connectionInterceptorProvider;

  public AocAuthenticationModule_ProvideAocIdentityUrlProviderFactory(
      Provider<AocIdentityAuthStorage> authStorageProvider,
      Provider<AocDefaultDomainProvider> defaultDomainProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider) {
    this.authStorageProvider = authStorageProvider;
    this.defaultDomainProvider = defaultDomainProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.connectionInterceptorProvider = connectionInterceptorProvider;
  }

  @Override
  public AocIdentityUrlProvider get() {
    // Resolves the four Providers left to right on each call. The same AocIdentityAuthStorage type
    // is also consumed by the authenticator factory, so the scope of that binding decides whether
    // both receive one storage object or separate ones.
    return provideAocIdentityUrlProvider(authStorageProvider.get(), defaultDomainProvider.get(), urlFactoryProvider.get(), connectionInterceptorProvider.get());
  }

  public static AocAuthenticationModule_ProvideAocIdentityUrlProviderFactory create(
      Provider<AocIdentityAuthStorage> authStorageProvider,
      Provider<AocDefaultDomainProvider> defaultDomainProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider) {
    return new AocAuthenticationModule_ProvideAocIdentityUrlProviderFactory(authStorageProvider, defaultDomainProvider, urlFactoryProvider, connectionInterceptorProvider);
  }

  public static AocIdentityUrlProvider provideAocIdentityUrlProvider(
      AocIdentityAuthStorage authStorage, AocDefaultDomainProvider defaultDomainProvider,
      AocUrlFactory urlFactory, NetworkConnectionInterceptor connectionInterceptor) {
    // Throws a NullPointerException instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(AocAuthenticationModule.INSTANCE.provideAocIdentityUrlProvider(authStorage, defaultDomainProvider, urlFactory, connectionInterceptor));
  }
}
