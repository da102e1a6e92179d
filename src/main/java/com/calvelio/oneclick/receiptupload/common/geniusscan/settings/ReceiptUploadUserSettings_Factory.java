/*
 * Supplies ReceiptUploadUserSettings to Dagger with the same shape as the global settings factory:
 * one Provider of a Preferences DataStore, read on each get() and passed to the constructor
 * through newInstance. create() resolves nothing, and each get() call returns a new settings
 * object.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.settings;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptUploadUserSettings_Factory implements Factory<ReceiptUploadUserSettings> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public ReceiptUploadUserSettings_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ReceiptUploadUserSettings get() {
    return newInstance(dataStoreProvider.get());
  }

  public static ReceiptUploadUserSettings_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new ReceiptUploadUserSettings_Factory(dataStoreProvider);
  }

  public static ReceiptUploadUserSettings newInstance(DataStore<Preferences> dataStore) {
    return new ReceiptUploadUserSettings(dataStore);
  }
}
