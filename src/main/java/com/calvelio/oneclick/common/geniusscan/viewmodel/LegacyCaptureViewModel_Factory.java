/*
 * Builds LegacyCaptureViewModel objects from Providers of a SettingsProvider, a NavigationManager,
 * the Application and a SavedStateHandle. The factory only keeps the four Providers. get()
 * resolves them when called and passes the values to newInstance, which calls the view model
 * constructor in the same order.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.settings.SettingsProvider;
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyCaptureViewModel_Factory implements Factory<LegacyCaptureViewModel> {
  /**
   * Holds a Provider of SettingsProvider, not the SettingsProvider itself. get() must be called on
   * it to reach the settings object.
   */
  private final Provider<SettingsProvider> settingsProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LegacyCaptureViewModel_Factory(Provider<SettingsProvider> settingsProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.settingsProvider = settingsProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LegacyCaptureViewModel get() {
    // Each call fetches all four values left to right, starting with settings, and returns a new
    // LegacyCaptureViewModel.
    return newInstance(settingsProvider.get(), navigationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static LegacyCaptureViewModel_Factory create(Provider<SettingsProvider> settingsProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LegacyCaptureViewModel_Factory(settingsProvider, navigationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Can be called without a factory instance by code that already holds the four dependencies.
   */
  public static LegacyCaptureViewModel newInstance(SettingsProvider settingsProvider,
      NavigationManager navigationManager, Application application,
      SavedStateHandle savedStateHandle) {
    return new LegacyCaptureViewModel(settingsProvider, navigationManager, application, savedStateHandle);
  }
}
