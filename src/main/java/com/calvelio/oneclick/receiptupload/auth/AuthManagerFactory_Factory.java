/*
 * Builds AuthManagerFactory objects for Dagger from a Context and a SettingsProvider. create()
 * only stores the two Providers, so nothing is resolved until get() runs. Each get() then pulls
 * one value from each Provider and passes both to newInstance, which calls the constructor.
 */
package com.calvelio.oneclick.receiptupload.auth;

import android.content.Context;

import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManagerFactory_Factory implements Factory<AuthManagerFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SettingsProvider> settingsProvider;

  public AuthManagerFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<SettingsProvider> settingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AuthManagerFactory get() {
    // Both Providers are read on every call and nothing is cached here, so each call returns a new
    // AuthManagerFactory.
    return newInstance(applicationContextProvider.get(), settingsProvider.get());
  }

  public static AuthManagerFactory_Factory create(Provider<Context> applicationContextProvider,
      Provider<SettingsProvider> settingsProvider) {
    return new AuthManagerFactory_Factory(applicationContextProvider, settingsProvider);
  }

  public static AuthManagerFactory newInstance(Context applicationContext,
      SettingsProvider settingsProvider) {
    return new AuthManagerFactory(applicationContext, settingsProvider);
  }
}
