/*
 * Supplies OutboxViewModel instances for Dagger from an authentication manager, an internet
 * connection provider, the Application and a SavedStateHandle. The four providers are stored at
 * construction and read only in get(), which passes one value from each to newInstance.
 * newInstance calls the view model constructor, and create() wraps this factory's constructor.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutboxViewModel_Factory implements Factory<OutboxViewModel> {
  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<InternetConnectionProvider> internetConnectionProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public OutboxViewModel_Factory(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<InternetConnectionProvider> internetConnectionProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public OutboxViewModel get() {
    // Every call reads the four providers once, left to right, and builds a new view model;
    // nothing is cached in this factory.
    return newInstance(authenticationManagerProvider.get(), internetConnectionProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static OutboxViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<InternetConnectionProvider> internetConnectionProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new OutboxViewModel_Factory(authenticationManagerProvider, internetConnectionProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Accepts already-resolved values, so the view model can be created without providers; the
   * argument order is the constructor's.
   */
  public static OutboxViewModel newInstance(AocAuthenticationManager authenticationManager,
      InternetConnectionProvider internetConnectionProvider, Application app,
      SavedStateHandle savedStateHandle) {
    return new OutboxViewModel(authenticationManager, internetConnectionProvider, app, savedStateHandle);
  }
}
