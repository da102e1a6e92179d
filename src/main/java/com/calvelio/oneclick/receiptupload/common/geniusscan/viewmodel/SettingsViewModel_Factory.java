/*
 * Builds SettingsViewModel for Dagger from a SettingsProvider, the Application and a
 * SavedStateHandle. create() only stores the three Providers. get() resolves each one and forwards
 * the values in constructor order to newInstance, which calls the SettingsViewModel constructor
 * directly.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SettingsViewModel_Factory(Provider<SettingsProvider> settingsProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.settingsProvider = settingsProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SettingsViewModel get() {
    // All three Providers are read on every call, so each get() returns a new view model with
    // freshly resolved arguments.
    return newInstance(settingsProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<SettingsProvider> settingsProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SettingsViewModel_Factory(settingsProvider, applicationProvider, savedStateHandleProvider);
  }

  public static SettingsViewModel newInstance(SettingsProvider settingsProvider,
      Application application, SavedStateHandle savedStateHandle) {
    return new SettingsViewModel(settingsProvider, application, savedStateHandle);
  }
}
