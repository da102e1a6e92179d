/*
 * Supplies an AocIdentityAuthenticator by gathering eleven dependencies and passing them to
 * AocAuthenticationModule.INSTANCE.provideAocIdentityAuthenticator. The constructor (or create)
 * stores one Provider per dependency. Each get() call resolves every Provider and hands the values
 * to the static provideAocIdentityAuthenticator, which calls the module and rejects a null result.
 * Two of the inputs, AocIdentityAuthStorage and AocIdentityUrlProvider, are the types produced by
 * the identity-storage and URL-provider factories in this package. So those bindings must be
 * resolvable before this one.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthStorage;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthenticator;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityUrlProvider;
import com.calvelio.oneclick.core.runtime.authentication.identity.IdentityProviderFactory;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;
import com.calvelio.oneclick.libraries.io.BaseFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AocAuthenticationModule_ProvideAocIdentityAuthenticatorFactory implements Factory<AocIdentityAuthenticator> {
  /**
   * Each field holds a Provider rather than a value, so no dependency is built until get() runs;
   * the fields follow the order of the module method's parameters.
   */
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
   * Only stores the Providers and never calls them, so creating this factory does not build any of
   * the eleven dependencies.
   */
  public AocAuthenticationModule_ProvideAocIdentityAuthenticatorFactory(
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
    // Calls get() on all eleven Providers, left to right as Java evaluates arguments, on every
    // call. Whether that yields fresh or shared instances depends on how each Provider was bound,
    // not on this class, and nothing is cached here.
    return provideAocIdentityAuthenticator(authStorageProvider.get(), applicationContextProvider.get(), identityProviderFactoryProvider.get(), dbProvider.get(), fileProvider.get(), settingsProvider.get(), identityUrlProvider.get(), connectionInterceptorProvider.get(), systemConfigurationProvider.get(), featureConfigurationProvider.get(), urlFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, so a component can wire this factory without naming the
   * constructor; it performs no validation of the Providers.
   */
  public static AocAuthenticationModule_ProvideAocIdentityAuthenticatorFactory create(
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
    return new AocAuthenticationModule_ProvideAocIdentityAuthenticatorFactory(authStorageProvider, applicationContextProvider, identityProviderFactoryProvider, dbProvider, fileProvider, settingsProvider, identityUrlProvider, connectionInterceptorProvider, systemConfigurationProvider, featureConfigurationProvider, urlFactoryProvider);
  }

  /**
   * Takes already-resolved values, so it can be called directly without any Providers; the
   * arguments pass through unchanged, in the same order, to the module object.
   */
  public static AocIdentityAuthenticator provideAocIdentityAuthenticator(
      AocIdentityAuthStorage authStorage, Context applicationContext,
      IdentityProviderFactory identityProviderFactory, OneClickDatabase db,
      BaseFileProvider fileProvider, SettingsProvider settingsProvider,
      AocIdentityUrlProvider identityUrlProvider,
      NetworkConnectionInterceptor connectionInterceptor, SystemConfiguration systemConfiguration,
      FeatureConfiguration featureConfiguration, AocUrlFactory urlFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get() never receive a null authenticator.
    return Preconditions.checkNotNullFromProvides(AocAuthenticationModule.INSTANCE.provideAocIdentityAuthenticator(authStorage, applicationContext, identityProviderFactory, db, fileProvider, settingsProvider, identityUrlProvider, connectionInterceptor, systemConfiguration, featureConfiguration, urlFactory));
  }
}
