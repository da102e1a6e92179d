/*
 * Supplies ReceiptPreviewViewModel instances for Dagger from three dependencies: an authentication
 * manager, the Application and a SavedStateHandle. The constructor stores the providers only.
 * get() reads one value from each and passes them to newInstance, which calls the view model
 * constructor. create() wraps this factory's constructor.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptPreviewViewModel_Factory implements Factory<ReceiptPreviewViewModel> {
  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ReceiptPreviewViewModel_Factory(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ReceiptPreviewViewModel get() {
    // Each call reads all three providers once, in argument order, and returns a new view model.
    return newInstance(authenticationManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static ReceiptPreviewViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ReceiptPreviewViewModel_Factory(authenticationManagerProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from values that are already resolved, bypassing the providers.
   */
  public static ReceiptPreviewViewModel newInstance(AocAuthenticationManager authenticationManager,
      Application app, SavedStateHandle savedStateHandle) {
    return new ReceiptPreviewViewModel(authenticationManager, app, savedStateHandle);
  }
}
