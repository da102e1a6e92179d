/*
 * Creates ReceiptUploadGlobalSettingsViewModel instances. The factory keeps providers for the
 * SettingsProvider, the Application and a SavedStateHandle, resolves all three on each get(), and
 * passes them to the constructor through newInstance. create is the static way to assemble the
 * factory, and newInstance can be used directly by a caller that already has the dependencies.
 */
package com.calvelio.oneclick.receiptupload.settings.global;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptUploadGlobalSettingsViewModel_Factory implements Factory<ReceiptUploadGlobalSettingsViewModel> {
  /**
   * The provider is resolved on each get() rather than at construction, so changing the binding's
   * scope changes whether view models share a settings source.
   */
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ReceiptUploadGlobalSettingsViewModel_Factory(
      Provider<SettingsProvider> settingsProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.settingsProvider = settingsProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ReceiptUploadGlobalSettingsViewModel get() {
    // The dependencies are fetched in constructor-parameter order, and each call creates a
    // separate view model.
    return newInstance(settingsProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static ReceiptUploadGlobalSettingsViewModel_Factory create(
      Provider<SettingsProvider> settingsProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ReceiptUploadGlobalSettingsViewModel_Factory(settingsProvider, applicationProvider, savedStateHandleProvider);
  }

  public static ReceiptUploadGlobalSettingsViewModel newInstance(SettingsProvider settingsProvider,
      Application application, SavedStateHandle savedStateHandle) {
    return new ReceiptUploadGlobalSettingsViewModel(settingsProvider, application, savedStateHandle);
  }
}
