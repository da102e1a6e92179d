/*
 * Fills the three injected fields of ReceiptUploadApplication (worker factory, app initializers
 * and preferences store) from providers passed in at construction, calling get once per field each
 * time injectMembers runs.
 */
package com.calvelio.oneclick.receiptupload;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.hilt.work.HiltWorkerFactory;

import com.calvelio.oneclick.receiptupload.initializer.AppInitializers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptUploadApplication_MembersInjector implements MembersInjector<ReceiptUploadApplication> {
  /**
   * The providers are kept unresolved, and nothing is fetched until injectMembers.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<AppInitializers> appInitializersProvider;

  private final Provider<DataStore<Preferences>> preferencesStoreProvider;

  public ReceiptUploadApplication_MembersInjector(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<AppInitializers> appInitializersProvider,
      Provider<DataStore<Preferences>> preferencesStoreProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.appInitializersProvider = appInitializersProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  /**
   * This static factory does the same as the constructor, letting callers build the injector
   * without naming its class.
   */
  public static MembersInjector<ReceiptUploadApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<AppInitializers> appInitializersProvider,
      Provider<DataStore<Preferences>> preferencesStoreProvider) {
    return new ReceiptUploadApplication_MembersInjector(workerFactoryProvider, appInitializersProvider, preferencesStoreProvider);
  }

  @Override
  public void injectMembers(ReceiptUploadApplication instance) {
    // The fields are set in this order: worker factory, initializers, preferences store. Each get
    // may return a shared or a fresh instance depending on how that binding is scoped.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectAppInitializers(instance, appInitializersProvider.get());
    injectPreferencesStore(instance, preferencesStoreProvider.get());
  }

  public static void injectWorkerFactory(ReceiptUploadApplication instance,
      HiltWorkerFactory workerFactory) {
    // Assigns the field directly, so the field must be non-private and visible from this package.
    instance.workerFactory = workerFactory;
  }

  /**
   * Injects the app initializers to be initialized
   */
  public static void injectAppInitializers(ReceiptUploadApplication instance,
      AppInitializers appInitializers) {
    instance.appInitializers = appInitializers;
  }

  public static void injectPreferencesStore(ReceiptUploadApplication instance,
      DataStore<Preferences> preferencesStore) {
    instance.preferencesStore = preferencesStore;
  }
}
