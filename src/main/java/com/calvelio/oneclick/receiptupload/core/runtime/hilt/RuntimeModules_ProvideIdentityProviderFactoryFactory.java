/*
 * Supplies IdentityProviderFactory through the provideIdentityProviderFactory method of the
 * RuntimeModules singleton: get() resolves the app Context and the AuthSettingsManager from their
 * providers and passes both to the static method, which delegates to the module and rejects a null
 * result.
 */
package com.calvelio.oneclick.receiptupload.core.runtime.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory;
import com.calvelio.oneclick.core.runtime.authentication.settings.AuthSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RuntimeModules_ProvideIdentityProviderFactoryFactory implements Factory<IdentityProviderFactory> {
  private final Provider<Context> appContextProvider;

  private final Provider<AuthSettingsManager> authSettingsManagerProvider;

  public RuntimeModules_ProvideIdentityProviderFactoryFactory(
      Provider<Context> appContextProvider,
      Provider<AuthSettingsManager> authSettingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.authSettingsManagerProvider = authSettingsManagerProvider;
  }

  @Override
  public IdentityProviderFactory get() {
    // Both providers are resolved on each call, so the module method runs again for every get();
    // any caching depends on how the graph wraps this factory.
    return provideIdentityProviderFactory(appContextProvider.get(), authSettingsManagerProvider.get());
  }

  public static RuntimeModules_ProvideIdentityProviderFactoryFactory create(
      Provider<Context> appContextProvider,
      Provider<AuthSettingsManager> authSettingsManagerProvider) {
    return new RuntimeModules_ProvideIdentityProviderFactoryFactory(appContextProvider, authSettingsManagerProvider);
  }

  public static IdentityProviderFactory provideIdentityProviderFactory(Context appContext,
      AuthSettingsManager authSettingsManager) {
    // A null from the module method raises a NullPointerException here instead of being handed to
    // a dependent.
    return Preconditions.checkNotNullFromProvides(RuntimeModules.INSTANCE.provideIdentityProviderFactory(appContext, authSettingsManager));
  }
}
