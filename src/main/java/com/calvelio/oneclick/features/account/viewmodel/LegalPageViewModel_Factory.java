/*
 * Builds LegalPageViewModel by constructor injection from three providers: an AocUrlFactory, the
 * Application and a SavedStateHandle. get() resolves them in that order and calls the constructor,
 * giving a new view model each time. The SavedStateHandle is requested on each call rather than
 * captured once, so each view model gets the handle supplied for its own creation.
 */
package com.calvelio.oneclick.features.account.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalPageViewModel_Factory implements Factory<LegalPageViewModel> {
  private final Provider<AocUrlFactory> urlFactoryProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public LegalPageViewModel_Factory(Provider<AocUrlFactory> urlFactoryProvider,
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.urlFactoryProvider = urlFactoryProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LegalPageViewModel get() {
    return newInstance(urlFactoryProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static LegalPageViewModel_Factory create(Provider<AocUrlFactory> urlFactoryProvider,
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LegalPageViewModel_Factory(urlFactoryProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Argument order matches the constructor: URL factory, application, then saved state handle.
   */
  public static LegalPageViewModel newInstance(AocUrlFactory urlFactory, Application application,
      SavedStateHandle savedStateHandle) {
    return new LegalPageViewModel(urlFactory, application, savedStateHandle);
  }
}
