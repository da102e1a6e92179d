/*
 * Builds ConnectionInterceptor objects by constructor injection, with the
 * InternetConnectionProvider coming from a stored provider. Each get() resolves that dependency
 * again and calls the constructor, so a fresh interceptor results every time. newInstance does the
 * same for a caller that already has the dependency.
 */
package com.calvelio.oneclick.core.runtime.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionInterceptor_Factory implements Factory<ConnectionInterceptor> {
  private final Provider<InternetConnectionProvider> connectionProvider;

  public ConnectionInterceptor_Factory(Provider<InternetConnectionProvider> connectionProvider) {
    this.connectionProvider = connectionProvider;
  }

  @Override
  public ConnectionInterceptor get() {
    return newInstance(connectionProvider.get());
  }

  public static ConnectionInterceptor_Factory create(
      Provider<InternetConnectionProvider> connectionProvider) {
    return new ConnectionInterceptor_Factory(connectionProvider);
  }

  public static ConnectionInterceptor newInstance(InternetConnectionProvider connectionProvider) {
    return new ConnectionInterceptor(connectionProvider);
  }
}
