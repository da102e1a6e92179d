/*
 * Supplies AppConfiguration to Dagger by reading a SettingsProvider from the held Provider on each
 * get() and passing it to the constructor through newInstance. create() only stores the Provider,
 * so the SettingsProvider is not resolved until an AppConfiguration is actually requested.
 */
package com.calvelio.oneclick.receiptupload.configuration;

import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfiguration_Factory implements Factory<AppConfiguration> {
  private final Provider<SettingsProvider> settingsProvider;

  public AppConfiguration_Factory(Provider<SettingsProvider> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AppConfiguration get() {
    return newInstance(settingsProvider.get());
  }

  public static AppConfiguration_Factory create(Provider<SettingsProvider> settingsProvider) {
    return new AppConfiguration_Factory(settingsProvider);
  }

  public static AppConfiguration newInstance(SettingsProvider settingsProvider) {
    return new AppConfiguration(settingsProvider);
  }
}
