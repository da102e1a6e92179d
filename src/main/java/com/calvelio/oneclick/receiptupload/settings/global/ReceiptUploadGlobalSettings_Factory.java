/*
 * Builds ReceiptUploadGlobalSettings objects on top of a Preferences DataStore. get() obtains the
 * store from the stored provider and passes it to the constructor through newInstance. create
 * wraps a provider in a new factory, and newInstance can also be called directly with a store the
 * caller already has.
 */
package com.calvelio.oneclick.receiptupload.settings.global;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptUploadGlobalSettings_Factory implements Factory<ReceiptUploadGlobalSettings> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public ReceiptUploadGlobalSettings_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ReceiptUploadGlobalSettings get() {
    // A new settings object is created on every call, and whether these objects share one
    // DataStore depends on how that provider is bound.
    return newInstance(dataStoreProvider.get());
  }

  public static ReceiptUploadGlobalSettings_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new ReceiptUploadGlobalSettings_Factory(dataStoreProvider);
  }

  public static ReceiptUploadGlobalSettings newInstance(DataStore<Preferences> dataStore) {
    return new ReceiptUploadGlobalSettings(dataStore);
  }
}
