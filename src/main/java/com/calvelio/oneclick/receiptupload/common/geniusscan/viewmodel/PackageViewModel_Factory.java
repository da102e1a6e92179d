/*
 * Builds PackageViewModel for Dagger from four dependencies: a NavigationManager, an
 * AocAuthenticationManager, the Application and a SavedStateHandle. create() only keeps the four
 * Providers. get() resolves each Provider and forwards the values to newInstance, which calls the
 * constructor directly. Because newInstance takes plain values rather than providers, it can build
 * the view model without going through Providers.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel;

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
    // Arguments must stay in the constructor's order: navigation, authentication, application,
    // then saved state. Each call resolves all four again and returns a new view model.
    return newInstance(navigationManagerProvider.get(), authenticationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static PackageViewModel_Factory create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PackageViewModel_Factory(navigationManagerProvider, authenticationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Changing the PackageViewModel constructor means changing this call, get() and the four
   * Provider fields together.
   */
  public static PackageViewModel newInstance(NavigationManager navigationManager,
      AocAuthenticationManager authenticationManager, Application application,
      SavedStateHandle savedStateHandle) {
    return new PackageViewModel(navigationManager, authenticationManager, application, savedStateHandle);
  }
}
