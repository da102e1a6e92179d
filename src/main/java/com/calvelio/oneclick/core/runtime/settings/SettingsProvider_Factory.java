/*
 * Builds SettingsProvider from two sets, one of GlobalSettings and one of UserSettings, each
 * reached through its own provider. The factory keeps no other state, so it can be shared.
 */
package com.calvelio.oneclick.core.runtime.settings;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsProvider_Factory implements Factory<SettingsProvider> {
  private final Provider<Set<GlobalSettings>> globalSettingsProvider;

  private final Provider<Set<UserSettings>> userSettingsProvider;

  public SettingsProvider_Factory(Provider<Set<GlobalSettings>> globalSettingsProvider,
      Provider<Set<UserSettings>> userSettingsProvider) {
    this.globalSettingsProvider = globalSettingsProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public SettingsProvider get() {
    // The global set is fetched first, then the user set; both are resolved anew on every call and
    // handed straight to the constructor with no filtering.
    return newInstance(globalSettingsProvider.get(), userSettingsProvider.get());
  }

  public static SettingsProvider_Factory create(
      Provider<Set<GlobalSettings>> globalSettingsProvider,
      Provider<Set<UserSettings>> userSettingsProvider) {
    return new SettingsProvider_Factory(globalSettingsProvider, userSettingsProvider);
  }

  public static SettingsProvider newInstance(Set<GlobalSettings> globalSettings,
      Set<UserSettings> userSettings) {
    return new SettingsProvider(globalSettings, userSettings);
  }
}
