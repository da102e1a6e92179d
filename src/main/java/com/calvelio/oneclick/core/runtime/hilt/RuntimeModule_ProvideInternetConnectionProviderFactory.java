/*
 * Supplies InternetConnectionProvider through RuntimeModule.INSTANCE, feeding it a Context taken
 * from the stored provider. get() is the path used when the graph resolves the binding. The static
 * provideInternetConnectionProvider can also be called directly with a Context. Both paths end in
 * the same module call and return whatever it produces.
 */
package com.calvelio.oneclick.core.runtime.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuntimeModule_ProvideInternetConnectionProviderFactory implements Factory<InternetConnectionProvider> {
  private final Provider<Context> applicationContextProvider;

  public RuntimeModule_ProvideInternetConnectionProviderFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public InternetConnectionProvider get() {
    return provideInternetConnectionProvider(applicationContextProvider.get());
  }

  public static RuntimeModule_ProvideInternetConnectionProviderFactory create(
      Provider<Context> applicationContextProvider) {
    return new RuntimeModule_ProvideInternetConnectionProviderFactory(applicationContextProvider);
  }

  public static InternetConnectionProvider provideInternetConnectionProvider(
      Context applicationContext) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RuntimeModule.INSTANCE.provideInternetConnectionProvider(applicationContext));
  }
}
