/*
 * Creates AppGlobalSettings objects backed by a Preferences DataStore. get() asks the stored
 * provider for the store and hands it to the constructor through newInstance. create is the static
 * entry point that wraps a provider in a factory.
 */
package com.calvelio.oneclick.receiptupload.settings;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppGlobalSettings_Factory implements Factory<AppGlobalSettings> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public AppGlobalSettings_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AppGlobalSettings get() {
    // Each call builds a new AppGlobalSettings, and whether these share one DataStore depends on
    // the provider's binding.
    return newInstance(dataStoreProvider.get());
  }

  public static AppGlobalSettings_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new AppGlobalSettings_Factory(dataStoreProvider);
  }

  public static AppGlobalSettings newInstance(DataStore<Preferences> dataStore) {
    return new AppGlobalSettings(dataStore);
  }
}
