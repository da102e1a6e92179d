/*
 * Builds CropViewModel objects from Providers of an AocAuthenticationManager, the Application and
 * a SavedStateHandle. The constructor only stores the Providers. get() resolves all three when
 * called and forwards them to newInstance, which calls the CropViewModel constructor. The static
 * create() and newInstance() let callers build either the factory or a view model without an
 * existing factory.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel;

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
    // Arguments are fetched left to right, starting with the authentication manager. Every call
    // yields a new CropViewModel holding whatever SavedStateHandle the provider returns at that
    // moment.
    return newInstance(authenticationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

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
