/*
 * Builds TenantIdentityLoginViewModel instances from six providers: login helper, identity auth
 * manager, identity URL provider, URL factory, application and saved state. The providers are
 * stored at construction and resolved on each get(), which forwards them through newInstance() to
 * the view model constructor. create() is a static way to build the factory, and newInstance()
 * lets callers that already hold the dependencies skip the providers.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityAuthManager;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocIdentityUrlProvider;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenantIdentityLoginViewModel_Factory implements Factory<TenantIdentityLoginViewModel> {
  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<AocIdentityAuthManager> authManagerProvider;

  /**
   * Yields an AocIdentityUrlProvider. It is a different dependency from urlFactoryProvider, which
   * yields an AocUrlFactory, so the two must not be swapped.
   */
  private final Provider<AocIdentityUrlProvider> urlProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public TenantIdentityLoginViewModel_Factory(Provider<LoginHelper> loginHelperProvider,
      Provider<AocIdentityAuthManager> authManagerProvider,
      Provider<AocIdentityUrlProvider> urlProvider,
      Provider<AocUrlFactory> urlFactoryProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.loginHelperProvider = loginHelperProvider;
    this.authManagerProvider = authManagerProvider;
    this.urlProvider = urlProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TenantIdentityLoginViewModel get() {
    // Resolves all six providers in parameter order on every call and returns a new view model
    // each time.
    return newInstance(loginHelperProvider.get(), authManagerProvider.get(), urlProvider.get(), urlFactoryProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static TenantIdentityLoginViewModel_Factory create(
      Provider<LoginHelper> loginHelperProvider,
      Provider<AocIdentityAuthManager> authManagerProvider,
      Provider<AocIdentityUrlProvider> urlProvider,
      Provider<AocUrlFactory> urlFactoryProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TenantIdentityLoginViewModel_Factory(loginHelperProvider, authManagerProvider, urlProvider, urlFactoryProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Argument order must match the TenantIdentityLoginViewModel constructor exactly.
   */
  public static TenantIdentityLoginViewModel newInstance(LoginHelper loginHelper,
      AocIdentityAuthManager authManager, AocIdentityUrlProvider urlProvider,
      AocUrlFactory urlFactory, Application application, SavedStateHandle savedStateHandle) {
    return new TenantIdentityLoginViewModel(loginHelper, authManager, urlProvider, urlFactory, application, savedStateHandle);
  }
}
