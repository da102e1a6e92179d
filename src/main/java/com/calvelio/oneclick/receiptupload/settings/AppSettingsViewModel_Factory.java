/*
 * Supplies AppSettingsViewModel instances. The factory holds providers for a SettingsProvider, the
 * Application and a SavedStateHandle. On each get() it resolves the three providers and forwards
 * the results to the view-model constructor through newInstance. The static create builds the
 * factory from providers.
 */
package com.calvelio.oneclick.receiptupload.settings;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingsViewModel_Factory implements Factory<AppSettingsViewModel> {
  /**
   * This field shares its name with the SettingsProvider type it provides, but it is a Provider
   * wrapper and is only resolved inside get().
   */
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AppSettingsViewModel_Factory(Provider<SettingsProvider> settingsProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.settingsProvider = settingsProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AppSettingsViewModel get() {
    // Argument order follows the view-model constructor (settings, application, saved state), and
    // every call yields a fresh view model.
    return newInstance(settingsProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static AppSettingsViewModel_Factory create(Provider<SettingsProvider> settingsProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AppSettingsViewModel_Factory(settingsProvider, applicationProvider, savedStateHandleProvider);
  }

  public static AppSettingsViewModel newInstance(SettingsProvider settingsProvider,
      Application application, SavedStateHandle savedStateHandle) {
    return new AppSettingsViewModel(settingsProvider, application, savedStateHandle);
  }
}
