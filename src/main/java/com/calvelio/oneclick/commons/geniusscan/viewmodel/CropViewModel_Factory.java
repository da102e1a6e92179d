/*
 * Builds CropViewModel objects for Dagger from three providers: an AocAuthenticationManager, the
 * Application and a SavedStateHandle. The constructor only keeps the providers. Each get call
 * reads all three afresh and forwards them, in that order, to newInstance, which calls the
 * CropViewModel constructor.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CropViewModel_Factory implements Factory<CropViewModel> {
  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CropViewModel_Factory(Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CropViewModel get() {
    // All three providers are queried on every get call and nothing is cached here, so each call
    // yields a separate CropViewModel.
    return newInstance(authenticationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * create only wraps the providers; no dependency is resolved until get is called.
   */
  public static CropViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CropViewModel_Factory(authenticationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  public static CropViewModel newInstance(AocAuthenticationManager authenticationManager,
      Application application, SavedStateHandle savedStateHandle) {
    return new CropViewModel(authenticationManager, application, savedStateHandle);
  }
}
