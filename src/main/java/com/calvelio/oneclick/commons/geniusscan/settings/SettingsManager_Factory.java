/*
 * Builds SettingsManager objects for Dagger. The provider of the application Context is stored at
 * construction. Each get call asks that provider for a Context and passes it to the
 * SettingsManager constructor through newInstance, so every call yields a new instance.
 */
package com.calvelio.oneclick.commons.geniusscan.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsManager_Factory implements Factory<SettingsManager> {
  private final Provider<Context> applicationContextProvider;

  public SettingsManager_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SettingsManager get() {
    return newInstance(applicationContextProvider.get());
  }

  public static SettingsManager_Factory create(Provider<Context> applicationContextProvider) {
    return new SettingsManager_Factory(applicationContextProvider);
  }

  public static SettingsManager newInstance(Context applicationContext) {
    return new SettingsManager(applicationContext);
  }
}
