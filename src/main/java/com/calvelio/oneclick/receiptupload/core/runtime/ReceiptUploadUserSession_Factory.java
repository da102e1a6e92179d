/*
 * Builds a ReceiptUploadUserSession from ten dependencies: the AocUser, AocUrl and
 * AocAuthenticationManager, a network interceptor, the application Context, the database, the
 * receipt and scan file providers, and the feature and system configurations. The factory holds
 * one Provider per dependency and resolves them only when get() runs, so creating the factory
 * touches none of them. newInstance is the single place the session constructor is called, and
 * both get() and direct callers must pass arguments in its fixed order.
 */
package com.calvelio.oneclick.receiptupload.core.runtime;

import android.content.Context;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.datasource.common.network.api.NetworkConnectionInterceptor;
import com.calvelio.oneclick.core.datasource.scan.local.ScanFileProvider;
import com.calvelio.oneclick.core.datasource.user.domain.model.AocUser;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrl;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptUploadUserSession_Factory implements Factory<ReceiptUploadUserSession> {
  private final Provider<AocUser> aocUserProvider;

  private final Provider<AocUrl> aocUrlProvider;

  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<NetworkConnectionInterceptor> connectionInterceptorProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<OneClickDatabase> dbProvider;

  /**
   * Despite the name, this holds a Provider; calling get() on it yields the ReceiptFileProvider
   * itself.
   */
  private final Provider<ReceiptFileProvider> receiptFileProvider;

  /**
   * This is also a Provider, and its get() yields the ScanFileProvider.
   */
  private final Provider<ScanFileProvider> scanFileProvider;

  private final Provider<FeatureConfiguration> featureConfigurationProvider;

  private final Provider<SystemConfiguration> systemConfigurationProvider;

  public ReceiptUploadUserSession_Factory(Provider<AocUser> aocUserProvider,
      Provider<AocUrl> aocUrlProvider,
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider,
      Provider<Context> applicationContextProvider, Provider<OneClickDatabase> dbProvider,
      Provider<ReceiptFileProvider> receiptFileProvider,
      Provider<ScanFileProvider> scanFileProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<SystemConfiguration> systemConfigurationProvider) {
    // Only stores the providers without calling them, so a provider that would fail does so later,
    // inside get().
    this.aocUserProvider = aocUserProvider;
    this.aocUrlProvider = aocUrlProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.connectionInterceptorProvider = connectionInterceptorProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.dbProvider = dbProvider;
    this.receiptFileProvider = receiptFileProvider;
    this.scanFileProvider = scanFileProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
    this.systemConfigurationProvider = systemConfigurationProvider;
  }

  @Override
  public ReceiptUploadUserSession get() {
    // Java evaluates these arguments left to right, so aocUserProvider is resolved first and
    // systemConfigurationProvider last. If, say, the fourth, connectionInterceptorProvider.get(),
    // throws, the remaining six are never resolved and no session is made. Each call builds a new
    // session from whatever the providers return at that moment.
    return newInstance(aocUserProvider.get(), aocUrlProvider.get(), authenticationManagerProvider.get(), connectionInterceptorProvider.get(), applicationContextProvider.get(), dbProvider.get(), receiptFileProvider.get(), scanFileProvider.get(), featureConfigurationProvider.get(), systemConfigurationProvider.get());
  }

  public static ReceiptUploadUserSession_Factory create(Provider<AocUser> aocUserProvider,
      Provider<AocUrl> aocUrlProvider,
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<NetworkConnectionInterceptor> connectionInterceptorProvider,
      Provider<Context> applicationContextProvider, Provider<OneClickDatabase> dbProvider,
      Provider<ReceiptFileProvider> receiptFileProvider,
      Provider<ScanFileProvider> scanFileProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<SystemConfiguration> systemConfigurationProvider) {
    // This is a static alternative to the constructor and takes the same ten providers in the same
    // order.
    return new ReceiptUploadUserSession_Factory(aocUserProvider, aocUrlProvider, authenticationManagerProvider, connectionInterceptorProvider, applicationContextProvider, dbProvider, receiptFileProvider, scanFileProvider, featureConfigurationProvider, systemConfigurationProvider);
  }

  public static ReceiptUploadUserSession newInstance(AocUser aocUser, AocUrl aocUrl,
      AocAuthenticationManager authenticationManager,
      NetworkConnectionInterceptor connectionInterceptor, Context context, OneClickDatabase db,
      ReceiptFileProvider receiptFileProvider, ScanFileProvider scanFileProvider,
      FeatureConfiguration featureConfiguration, SystemConfiguration systemConfiguration) {
    // Arguments are matched by position only: the context, fifth of ten, must stay fifth here and
    // in get() if the constructor's parameters change.
    return new ReceiptUploadUserSession(aocUser, aocUrl, authenticationManager, connectionInterceptor, context, db, receiptFileProvider, scanFileProvider, featureConfiguration, systemConfiguration);
  }
}
