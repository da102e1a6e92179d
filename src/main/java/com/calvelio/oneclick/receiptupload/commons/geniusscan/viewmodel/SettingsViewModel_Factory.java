/*
 * Builds SettingsViewModel from a SettingsManager, the Application and a SavedStateHandle. create
 * only stores the three providers; get() resolves them in constructor order and passes them to
 * newInstance, which constructs a new SettingsViewModel each call.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Resolved anew on every get(), so whether several ViewModels share one SettingsManager depends
   * on the scope of that binding, not on this factory.
   */
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SettingsViewModel_Factory(Provider<SettingsManager> settingsManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(settingsManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<SettingsManager> settingsManagerProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SettingsViewModel_Factory(settingsManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Static entry point that bypasses the providers, letting a caller that already holds the three
   * dependencies build the ViewModel directly.
   */
  public static SettingsViewModel newInstance(SettingsManager settingsManager,
      Application application, SavedStateHandle savedStateHandle) {
    return new SettingsViewModel(settingsManager, application, savedStateHandle);
  }
}
