/*
 * Creates LoginViewModel instances from a LoginHelper, an AocStandardAuthManager, the Application
 * and a SavedStateHandle. create stores the four providers. get resolves each of them at call time
 * and passes the values to newInstance, which calls the view model constructor. Because the
 * SavedStateHandle is drawn from its provider on every get, each view model receives whatever
 * handle that provider yields when it is built.
 */
package com.calvelio.oneclick.commons.authentication.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<AocStandardAuthManager> authManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LoginViewModel_Factory(Provider<LoginHelper> loginHelperProvider,
      Provider<AocStandardAuthManager> authManagerProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.loginHelperProvider = loginHelperProvider;
    this.authManagerProvider = authManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LoginViewModel get() {
    // The factory keeps no instance of its own, so two calls build two separate view models.
    return newInstance(loginHelperProvider.get(), authManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginHelper> loginHelperProvider,
      Provider<AocStandardAuthManager> authManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LoginViewModel_Factory(loginHelperProvider, authManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Static entry point for callers that already hold all four values and want to skip the
   * providers.
   */
  public static LoginViewModel newInstance(LoginHelper loginHelper,
      AocStandardAuthManager authManager, Application application,
      SavedStateHandle savedStateHandle) {
    return new LoginViewModel(loginHelper, authManager, application, savedStateHandle);
  }
}
