/*
 * Creates InvitationIdentityLoginViewModel objects from the same four dependency types that
 * IdentityLoginViewModel_Factory uses: LoginHelper, AocIdentityAuthManager, Application and
 * SavedStateHandle. The constructor and create() store the providers unresolved. get() resolves
 * all four each time and hands them to newInstance, which calls the view model's constructor.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvitationIdentityLoginViewModel_Factory implements Factory<InvitationIdentityLoginViewModel> {
  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<AocIdentityAuthManager> authManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public InvitationIdentityLoginViewModel_Factory(Provider<LoginHelper> loginHelperProvider,
      Provider<AocIdentityAuthManager> authManagerProvider,
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.loginHelperProvider = loginHelperProvider;
    this.authManagerProvider = authManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public InvitationIdentityLoginViewModel get() {
    // Nothing is cached: each call resolves every provider again and returns a new view model, so
    // repeated calls never share an instance created here.
    return newInstance(loginHelperProvider.get(), authManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static InvitationIdentityLoginViewModel_Factory create(
      Provider<LoginHelper> loginHelperProvider,
      Provider<AocIdentityAuthManager> authManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new InvitationIdentityLoginViewModel_Factory(loginHelperProvider, authManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * The argument order is login helper, auth manager, application, then saved-state handle, and
   * must match the view model constructor it calls.
   */
  public static InvitationIdentityLoginViewModel newInstance(LoginHelper loginHelper,
      AocIdentityAuthManager authManager, Application application,
      SavedStateHandle savedStateHandle) {
    return new InvitationIdentityLoginViewModel(loginHelper, authManager, application, savedStateHandle);
  }
}
