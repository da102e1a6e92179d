/*
 * Supplies the NetworkConnectionInterceptor binding by delegating to RuntimeModule.INSTANCE. get()
 * first resolves an InternetConnectionProvider from its provider. The static
 * provideConnectionInterceptor then hands it to the module, so the interceptor depends on whatever
 * binding backs that provider.
 */
package com.calvelio.oneclick.core.runtime.hilt;

import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuntimeModule_ProvideConnectionInterceptorFactory implements Factory<NetworkConnectionInterceptor> {
  private final Provider<InternetConnectionProvider> connectionProvider;

  public RuntimeModule_ProvideConnectionInterceptorFactory(
      Provider<InternetConnectionProvider> connectionProvider) {
    this.connectionProvider = connectionProvider;
  }

  @Override
  public NetworkConnectionInterceptor get() {
    return provideConnectionInterceptor(connectionProvider.get());
  }

  public static RuntimeModule_ProvideConnectionInterceptorFactory create(
      Provider<InternetConnectionProvider> connectionProvider) {
    return new RuntimeModule_ProvideConnectionInterceptorFactory(connectionProvider);
  }

  public static NetworkConnectionInterceptor provideConnectionInterceptor(
      InternetConnectionProvider connectionProvider) {
    // A null result from the module is rejected here with a NullPointerException instead of being
    // injected into callers.
    return Preconditions.checkNotNullFromProvides(RuntimeModule.INSTANCE.provideConnectionInterceptor(connectionProvider));
  }
}
