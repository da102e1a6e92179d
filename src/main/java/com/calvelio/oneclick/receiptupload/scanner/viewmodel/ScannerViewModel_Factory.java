/*
 * Builds ScannerViewModel instances for dependency injection. The factory keeps three providers,
 * and each get() call pulls one value from each of them and passes the values to the
 * ScannerViewModel constructor through newInstance. create wraps a set of providers in a new
 * factory. newInstance lets a caller that already holds the authentication manager, application
 * and saved state build the view model directly.
 */
package com.calvelio.oneclick.receiptupload.scanner.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerViewModel_Factory implements Factory<ScannerViewModel> {
  /**
   * Providers are queried lazily on every get(), so whether view models share one authentication
   * manager depends on how that binding is scoped, not on this factory.
   */
  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ScannerViewModel_Factory(Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ScannerViewModel get() {
    // Dependencies are resolved in constructor order (authentication manager, application, saved
    // state), and every call returns a new view model.
    return newInstance(authenticationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static ScannerViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ScannerViewModel_Factory(authenticationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  public static ScannerViewModel newInstance(AocAuthenticationManager authenticationManager,
      Application application, SavedStateHandle savedStateHandle) {
    return new ScannerViewModel(authenticationManager, application, savedStateHandle);
  }
}
