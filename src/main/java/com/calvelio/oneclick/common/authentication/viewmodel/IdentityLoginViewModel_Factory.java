/*
 * Creates IdentityLoginViewModel objects from four providers: the LoginHelper, the
 * AocIdentityAuthManager, the Application and the SavedStateHandle. The constructor and create()
 * only hold the providers. get() resolves all four on each call and passes them, in that order, to
 * newInstance, which calls the view model constructor directly, so each get() builds a new view
 * model.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityLoginViewModel_Factory implements Factory<IdentityLoginViewModel> {
  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<AocIdentityAuthManager> authManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public IdentityLoginViewModel_Factory(Provider<LoginHelper> loginHelperProvider,
      Provider<AocIdentityAuthManager> authManagerProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.loginHelperProvider = loginHelperProvider;
    this.authManagerProvider = authManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public IdentityLoginViewModel get() {
    // All four providers are queried on every call and nothing is cached here, so two calls give
    // two separate view models.
    return newInstance(loginHelperProvider.get(), authManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static IdentityLoginViewModel_Factory create(
      Provider<LoginHelper> loginHelperProvider,
      Provider<AocIdentityAuthManager> authManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new IdentityLoginViewModel_Factory(loginHelperProvider, authManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Usable without providers when the four dependencies are already at hand; it performs no null
   * checks of its own.
   */
  public static IdentityLoginViewModel newInstance(LoginHelper loginHelper,
      AocIdentityAuthManager authManager, Application application,
      SavedStateHandle savedStateHandle) {
    return new IdentityLoginViewModel(loginHelper, authManager, application, savedStateHandle);
  }
}
