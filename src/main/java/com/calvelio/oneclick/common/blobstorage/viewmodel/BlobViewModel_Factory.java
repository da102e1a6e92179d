/*
 * Builds BlobViewModel instances from providers of an AocAuthenticationManager, the Application
 * and a SavedStateHandle. The providers are stored at construction. Each get() resolves all three
 * and passes them through newInstance() to the view model constructor.
 */
package com.calvelio.oneclick.common.blobstorage.viewmodel;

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
    // Resolves the three providers in parameter order on every call, so each call yields a new
    // BlobViewModel.
    return newInstance(authenticationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static BlobViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BlobViewModel_Factory(authenticationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * The one call site of the BlobViewModel constructor. Its argument order must match that
   * constructor's parameters.
   */
  public static BlobViewModel newInstance(AocAuthenticationManager authenticationManager,
      Application application, SavedStateHandle savedStateHandle) {
    return new BlobViewModel(authenticationManager, application, savedStateHandle);
  }
}
