/*
 * Supplies ArchiveViewModel instances for Dagger from an authentication manager, an internet
 * connection provider, the Application and a SavedStateHandle. The four providers are stored at
 * construction and read only in get(), which hands one value from each to newInstance. newInstance
 * calls the view model constructor directly, and create() wraps this factory's constructor for
 * callers that hold providers.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArchiveViewModel_Factory implements Factory<ArchiveViewModel> {
  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<InternetConnectionProvider> internetConnectionProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ArchiveViewModel_Factory(Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<InternetConnectionProvider> internetConnectionProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ArchiveViewModel get() {
    // Every call reads all four providers once, in argument order, and returns a new view model
    // rather than a cached one.
    return newInstance(authenticationManagerProvider.get(), internetConnectionProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static ArchiveViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<InternetConnectionProvider> internetConnectionProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ArchiveViewModel_Factory(authenticationManagerProvider, internetConnectionProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Takes values that are already resolved, so the view model can be built without any Provider;
   * the arguments go to the constructor in the same order.
   */
  public static ArchiveViewModel newInstance(AocAuthenticationManager authenticationManager,
      InternetConnectionProvider internetConnectionProvider, Application app,
      SavedStateHandle savedStateHandle) {
    return new ArchiveViewModel(authenticationManager, internetConnectionProvider, app, savedStateHandle);
  }
}
