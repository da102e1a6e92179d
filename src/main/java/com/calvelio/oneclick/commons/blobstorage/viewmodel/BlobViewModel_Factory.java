/*
 * Creates BlobViewModel instances from an AocAuthenticationManager, the Application and a
 * SavedStateHandle. create only stores the three providers. get resolves each one when called and
 * passes the values in constructor order to newInstance, which calls the BlobViewModel
 * constructor. Nothing is cached, so every get yields a new view model.
 */
package com.calvelio.oneclick.commons.blobstorage.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlobViewModel_Factory implements Factory<BlobViewModel> {
  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public BlobViewModel_Factory(Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BlobViewModel get() {
    // A failure in any provider propagates out of get, and no view model is built.
    return newInstance(authenticationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static BlobViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BlobViewModel_Factory(authenticationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Static entry point for callers that already hold the three values and want to bypass the
   * providers.
   */
  public static BlobViewModel newInstance(AocAuthenticationManager authenticationManager,
      Application application, SavedStateHandle savedStateHandle) {
    return new BlobViewModel(authenticationManager, application, savedStateHandle);
  }
}
