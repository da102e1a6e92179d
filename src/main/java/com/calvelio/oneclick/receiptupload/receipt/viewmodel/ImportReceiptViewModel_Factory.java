/*
 * Supplies ImportReceiptViewModel instances for Dagger from an authentication manager, a receipt
 * file provider, the Application and a SavedStateHandle. The constructor stores the four providers
 * without reading them. get() pulls one value from each and passes them to newInstance, which
 * calls the view model constructor. create() wraps this factory's constructor.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportReceiptViewModel_Factory implements Factory<ImportReceiptViewModel> {
  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<ReceiptFileProvider> fileProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ImportReceiptViewModel_Factory(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<ReceiptFileProvider> fileProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.fileProvider = fileProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ImportReceiptViewModel get() {
    // Each call reads every provider once, left to right, and returns a new view model; the values
    // go in the order the constructor expects.
    return newInstance(authenticationManagerProvider.get(), fileProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static ImportReceiptViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<ReceiptFileProvider> fileProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ImportReceiptViewModel_Factory(authenticationManagerProvider, fileProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model from values that are already resolved, skipping the providers entirely.
   */
  public static ImportReceiptViewModel newInstance(
      AocAuthenticationManager authenticationManager, ReceiptFileProvider fileProvider,
      Application app, SavedStateHandle savedStateHandle) {
    return new ImportReceiptViewModel(authenticationManager, fileProvider, app, savedStateHandle);
  }
}
