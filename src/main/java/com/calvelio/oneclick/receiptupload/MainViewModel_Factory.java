/*
 * Supplies MainViewModel instances to Dagger. create only stores the NavigationManager and
 * Application providers; each get() resolves both and passes them to newInstance, which calls the
 * MainViewModel constructor directly, so every call yields a new ViewModel.
 */
package com.calvelio.oneclick.receiptupload;

import android.app.Application;

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<Application> applicationProvider;

  public MainViewModel_Factory(Provider<NavigationManager> navigationManagerProvider,
      Provider<Application> applicationProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments are resolved in constructor order, navigation manager first and application
    // second, so a change to the MainViewModel constructor must be mirrored here and in
    // newInstance.
    return newInstance(navigationManagerProvider.get(), applicationProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<Application> applicationProvider) {
    return new MainViewModel_Factory(navigationManagerProvider, applicationProvider);
  }

  public static MainViewModel newInstance(NavigationManager navigationManager,
      Application application) {
    return new MainViewModel(navigationManager, application);
  }
}
