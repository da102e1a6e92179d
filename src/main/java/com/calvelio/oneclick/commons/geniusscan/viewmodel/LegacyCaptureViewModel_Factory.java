/*
 * Builds LegacyCaptureViewModel objects for Dagger from four providers: a SettingsManager, a
 * NavigationManager, the Application and a SavedStateHandle. The constructor only stores the
 * providers. get asks each one for a value and passes the values through newInstance to the
 * LegacyCaptureViewModel constructor in that fixed order.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.commons.geniusscan.settings.SettingsManager;
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyCaptureViewModel_Factory implements Factory<LegacyCaptureViewModel> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LegacyCaptureViewModel_Factory(Provider<SettingsManager> settingsManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LegacyCaptureViewModel get() {
    // Each call queries all four providers in argument order and creates a new
    // LegacyCaptureViewModel; no instance is cached in this factory.
    return newInstance(settingsManagerProvider.get(), navigationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry point that wraps the providers; it resolves nothing until get runs.
   */
  public static LegacyCaptureViewModel_Factory create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LegacyCaptureViewModel_Factory(settingsManagerProvider, navigationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build the view model directly, without
   * the providers; the argument order must match the constructor.
   */
  public static LegacyCaptureViewModel newInstance(SettingsManager settingsManager,
      NavigationManager navigationManager, Application application,
      SavedStateHandle savedStateHandle) {
    return new LegacyCaptureViewModel(settingsManager, navigationManager, application, savedStateHandle);
  }
}
