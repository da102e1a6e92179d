/*
 * Supplies AocIdentityAuthenticator instances, whose constructor takes eleven collaborators: auth
 * storage, the application Context, the database, file access, settings, URL handling, the network
 * connection interceptor and both configuration objects. The factory keeps one provider per
 * collaborator and resolves none of them until get() runs. get() then pulls all eleven values and
 * passes them by position to newInstance, which calls the constructor with the same ordering.
 * Because the whole set of dependencies is fetched on every get(), building an authenticator costs
 * whatever work those eleven providers do.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc;

import android.content.Context;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;
import com.calvelio.oneclick.libraries.io.BaseFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocIdentityAuthenticator_Factory implements Factory<AocIdentityAuthenticator> {
  private final Provider<AocIdentityAuthStorage> authStorageProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<IdentityProviderFactory> identityProviderFactoryProvider;

  private final Provider<OneClickDatabase> dbProvider;

  private final Provider<BaseFileProvider> fileProvider;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AocIdentityUrlProvider> identityUrlProvider;

  private final Provider<NetworkConnectionInterceptor> connectionInterceptorProvider;

  private final Provider<SystemConfiguration> systemConfigurationProvider;

  private final Provider<FeatureConfiguration> featureConfigurationProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  /**
   * The eleven providers are stored as given, with no null checks, so a null provider surfaces as
   * a NullPointerException only when get() calls it.
   */
  public AocIdentityAuthenticator_Factory(Provider<AocIdentityAuthStorage> authStorageProvider,
      Provider<Context> applicationContextProvider,
      Provider<IdentityProviderFactory> identityProviderFactoryProvider,
      Provider<OneClickDatabase> dbProvider, Provider<BaseFileProvider> fileProvider,
      Provider<SettingsProvider> settingsProvider,
      Provider<AocIdentityUrlProvider> identityUrlProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider,
      Provider<SystemConfiguration> systemConfigurationProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<AocUrlFactory> urlFactoryProvider) {
    this.authStorageProvider = authStorageProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.identityProviderFactoryProvider = identityProviderFactoryProvider;
    this.dbProvider = dbProvider;
    this.fileProvider = fileProvider;
    this.settingsProvider = settingsProvider;
    this.identityUrlProvider = identityUrlProvider;
    this.connectionInterceptorProvider = connectionInterceptorProvider;
    this.systemConfigurationProvider = systemConfigurationProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
    this.urlFactoryProvider = urlFactoryProvider;
  }

  @Override
  public AocIdentityAuthenticator get() {
    // Providers are called strictly left to right, so authStorage is resolved first and urlFactory
    // last. If any provider throws, the values already obtained are dropped and no authenticator
    // is built.
    return newInstance(authStorageProvider.get(), applicationContextProvider.get(), identityProviderFactoryProvider.get(), dbProvider.get(), fileProvider.get(), settingsProvider.get(), identityUrlProvider.get(), connectionInterceptorProvider.get(), systemConfigurationProvider.get(), featureConfigurationProvider.get(), urlFactoryProvider.get());
  }

  /**
   * Static entry point for wiring code. It does the same as the constructor and returns a factory
   * that has not resolved anything yet.
   */
  public static AocIdentityAuthenticator_Factory create(
      Provider<AocIdentityAuthStorage> authStorageProvider,
      Provider<Context> applicationContextProvider,
      Provider<IdentityProviderFactory> identityProviderFactoryProvider,
      Provider<OneClickDatabase> dbProvider, Provider<BaseFileProvider> fileProvider,
      Provider<SettingsProvider> settingsProvider,
      Provider<AocIdentityUrlProvider> identityUrlProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider,
      Provider<SystemConfiguration> systemConfigurationProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<AocUrlFactory> urlFactoryProvider) {
    return new AocIdentityAuthenticator_Factory(authStorageProvider, applicationContextProvider, identityProviderFactoryProvider, dbProvider, fileProvider, settingsProvider, identityUrlProvider, connectionInterceptorProvider, systemConfigurationProvider, featureConfigurationProvider, urlFactoryProvider);
  }

  /**
   * Skips the providers entirely, so callers can pass ready instances. The arguments go in the
   * same order get() uses.
   */
  public static AocIdentityAuthenticator newInstance(AocIdentityAuthStorage authStorage,
      Context applicationContext, IdentityProviderFactory identityProviderFactory,
      OneClickDatabase db, BaseFileProvider fileProvider, SettingsProvider settingsProvider,
      AocIdentityUrlProvider identityUrlProvider,
      NetworkConnectionInterceptor connectionInterceptor,
      SystemConfiguration systemConfiguration, FeatureConfiguration featureConfiguration,
      AocUrlFactory urlFactory) {
    // Each call constructs a new authenticator, and this factory caches nothing between calls.
    return new AocIdentityAuthenticator(authStorage, applicationContext, identityProviderFactory, db, fileProvider, settingsProvider, identityUrlProvider, connectionInterceptor, systemConfiguration, featureConfiguration, urlFactory);
  }
}
