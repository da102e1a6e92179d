/*
 * Builds LoginHelper objects by calling the LoginHelper constructor directly with eight
 * dependencies. The constructor and create() only keep the providers. get() resolves every one of
 * them on each call and forwards them to newInstance, so each call yields a new helper.
 * LoginModule_ProvideLoginHelperFactory offers a second way to obtain a LoginHelper through
 * LoginModule, using the same dependency types in a different order.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import android.content.Context;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;
import com.calvelio.oneclick.libraries.io.BaseFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHelper_Factory implements Factory<LoginHelper> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<OneClickDatabase> dbProvider;

  private final Provider<BaseFileProvider> fileProvider;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<AocUrlFactory> aocUrlFactoryProvider;

  private final Provider<SystemConfiguration> systemConfigurationProvider;

  private final Provider<FeatureConfiguration> featureConfigurationProvider;

  /**
   * This provider comes last in this class's parameter order, whereas the module's provider method
   * takes the interceptor fifth.
   */
  private final Provider<NetworkConnectionInterceptor> connectionInterceptorProvider;

  /**
   * Holding providers means the database, settings and network objects are created only when get()
   * runs, not when this factory is built.
   */
  public LoginHelper_Factory(Provider<Context> applicationContextProvider,
      Provider<OneClickDatabase> dbProvider, Provider<BaseFileProvider> fileProvider,
      Provider<SettingsProvider> settingsProvider, Provider<AocUrlFactory> aocUrlFactoryProvider,
      Provider<SystemConfiguration> systemConfigurationProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dbProvider = dbProvider;
    this.fileProvider = fileProvider;
    this.settingsProvider = settingsProvider;
    this.aocUrlFactoryProvider = aocUrlFactoryProvider;
    this.systemConfigurationProvider = systemConfigurationProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
    this.connectionInterceptorProvider = connectionInterceptorProvider;
  }

  @Override
  public LoginHelper get() {
    // The order follows LoginHelper's constructor: context, database, file provider, settings, url
    // factory, system configuration, feature configuration, then interceptor. Each position has a
    // distinct type, so passing these in the module's order would fail to compile rather than
    // silently swap values.
    return newInstance(applicationContextProvider.get(), dbProvider.get(), fileProvider.get(), settingsProvider.get(), aocUrlFactoryProvider.get(), systemConfigurationProvider.get(), featureConfigurationProvider.get(), connectionInterceptorProvider.get());
  }

  public static LoginHelper_Factory create(Provider<Context> applicationContextProvider,
      Provider<OneClickDatabase> dbProvider, Provider<BaseFileProvider> fileProvider,
      Provider<SettingsProvider> settingsProvider, Provider<AocUrlFactory> aocUrlFactoryProvider,
      Provider<SystemConfiguration> systemConfigurationProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider) {
    return new LoginHelper_Factory(applicationContextProvider, dbProvider, fileProvider, settingsProvider, aocUrlFactoryProvider, systemConfigurationProvider, featureConfigurationProvider, connectionInterceptorProvider);
  }

  /**
   * No null check is done here, unlike the module path, which passes its result through
   * checkNotNullFromProvides; a constructor call cannot return null.
   */
  public static LoginHelper newInstance(Context applicationContext, OneClickDatabase db,
      BaseFileProvider fileProvider, SettingsProvider settingsProvider,
      AocUrlFactory aocUrlFactory, SystemConfiguration systemConfiguration,
      FeatureConfiguration featureConfiguration,
      NetworkConnectionInterceptor connectionInterceptor) {
    return new LoginHelper(applicationContext, db, fileProvider, settingsProvider, aocUrlFactory, systemConfiguration, featureConfiguration, connectionInterceptor);
  }
}
