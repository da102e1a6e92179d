/*
 * Supplies ReceiptUploadGlobalSettings to Dagger by taking a Preferences DataStore from the held
 * Provider and passing it to the constructor through newInstance. create() only stores the
 * provider, and the DataStore is fetched again on each get(). Whether every instance shares one
 * store therefore depends on how that Provider is bound.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.settings;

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
