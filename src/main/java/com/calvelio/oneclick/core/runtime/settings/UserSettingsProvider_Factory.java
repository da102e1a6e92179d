/*
 * Builds UserSettingsProvider objects for Dagger: get() takes the current set of UserSettings from
 * the injected provider and passes it to newInstance, which calls the constructor, so each get()
 * call produces a new UserSettingsProvider.
 */
package com.calvelio.oneclick.core.runtime.settings;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class UserSettingsProvider_Factory implements Factory<UserSettingsProvider> {
  private final Provider<Set<UserSettings>> settingsProvider;

  public UserSettingsProvider_Factory(Provider<Set<UserSettings>> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public UserSettingsProvider get() {
    return newInstance(settingsProvider.get());
  }

  public static UserSettingsProvider_Factory create(Provider<Set<UserSettings>> settingsProvider) {
    return new UserSettingsProvider_Factory(settingsProvider);
  }

  public static UserSettingsProvider newInstance(Set<UserSettings> settings) {
    return new UserSettingsProvider(settings);
  }
}
