/*
 * Assembles PackageViewModel from a NavigationManager, an AocAuthenticationManager, the
 * Application and a SavedStateHandle. create stores the four providers without resolving them;
 * each get() resolves all four in turn and passes them to newInstance, which calls the
 * PackageViewModel constructor, so every call yields a new ViewModel.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageViewModel_Factory implements Factory<PackageViewModel> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Held as a provider like the others, so the handle is fetched only when get() runs, not when
   * the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PackageViewModel_Factory(Provider<NavigationManager> navigationManagerProvider,
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PackageViewModel get() {
    // Providers are resolved left to right in the same order as the constructor parameters; any
    // change to the PackageViewModel constructor must be mirrored here, in the field list and in
    // newInstance.
    return newInstance(navigationManagerProvider.get(), authenticationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static PackageViewModel_Factory create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PackageViewModel_Factory(navigationManagerProvider, authenticationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  public static PackageViewModel newInstance(NavigationManager navigationManager,
      AocAuthenticationManager authenticationManager, Application application,
      SavedStateHandle savedStateHandle) {
    return new PackageViewModel(navigationManager, authenticationManager, application, savedStateHandle);
  }
}
