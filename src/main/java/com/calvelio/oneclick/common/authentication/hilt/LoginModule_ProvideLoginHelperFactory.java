/*
 * Supplies LoginHelper objects by collecting eight dependencies and passing them to LoginModule's
 * provider method. The constructor and create() only store the providers, so no dependency is
 * resolved until get() is called. Each get() then asks all eight providers in turn and hands the
 * results to provideLoginHelper, which delegates to LoginModule.INSTANCE and rejects a null
 * result. This class keeps no instance of its own, so whether the same LoginHelper comes back
 * across calls depends on the providers and the module.
 */
package com.calvelio.oneclick.common.authentication.hilt;

import android.content.Context;

import com.calvelio.oneclick.common.authentication.viewmodel.LoginHelper;
import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;
import com.calvelio.oneclick.libraries.io.BaseFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginHelperFactory implements Factory<LoginHelper> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<OneClickDatabase> dbProvider;

  private final Provider<BaseFileProvider> fileProvider;

  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<NetworkConnectionInterceptor> connectionInterceptorProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  private final Provider<SystemConfiguration> systemConfigurationProvider;

  private final Provider<FeatureConfiguration> featureConfigurationProvider;

  /**
   * Takes providers rather than values, so building this class does not cause the database,
   * settings or network objects to be created.
   */
  public LoginModule_ProvideLoginHelperFactory(
      Provider<Context> applicationContextProvider, Provider<OneClickDatabase> dbProvider,
      Provider<BaseFileProvider> fileProvider, Provider<SettingsProvider> settingsProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<SystemConfiguration> systemConfigurationProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dbProvider = dbProvider;
    this.fileProvider = fileProvider;
    this.settingsProvider = settingsProvider;
    this.connectionInterceptorProvider = connectionInterceptorProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.systemConfigurationProvider = systemConfigurationProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
  }

  @Override
  public LoginHelper get() {
    // Arguments are positional: the interceptor goes fifth here and the url factory sixth,
    // matching provideLoginHelper's parameter list. LoginHelper's own constructor, called from
    // LoginHelper_Factory, takes the interceptor last, so the two orders must not be copied
    // between the classes.
    return provideLoginHelper(applicationContextProvider.get(), dbProvider.get(), fileProvider.get(), settingsProvider.get(), connectionInterceptorProvider.get(), urlFactoryProvider.get(), systemConfigurationProvider.get(), featureConfigurationProvider.get());
  }

  /**
   * Static entry point for the graph; it is equivalent to calling the constructor with the same
   * eight providers in the same order.
   */
  public static LoginModule_ProvideLoginHelperFactory create(
      Provider<Context> applicationContextProvider, Provider<OneClickDatabase> dbProvider,
      Provider<BaseFileProvider> fileProvider, Provider<SettingsProvider> settingsProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<SystemConfiguration> systemConfigurationProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider) {
    return new LoginModule_ProvideLoginHelperFactory(applicationContextProvider, dbProvider, fileProvider, settingsProvider, connectionInterceptorProvider, urlFactoryProvider, systemConfigurationProvider, featureConfigurationProvider);
  }

  public static LoginHelper provideLoginHelper(Context applicationContext,
      OneClickDatabase db, BaseFileProvider fileProvider, SettingsProvider settingsProvider,
      NetworkConnectionInterceptor connectionInterceptor, AocUrlFactory urlFactory,
      SystemConfiguration systemConfiguration, FeatureConfiguration featureConfiguration) {
    // Throws NullPointerException if LoginModule's provideLoginHelper returns null; otherwise the
    // module's result is returned unchanged.
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideLoginHelper(applicationContext, db, fileProvider, settingsProvider, connectionInterceptor, urlFactory, systemConfiguration, featureConfiguration));
  }
}
