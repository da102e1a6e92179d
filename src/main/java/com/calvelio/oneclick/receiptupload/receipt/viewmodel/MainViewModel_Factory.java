/*
 * Supplies MainViewModel instances for Dagger from six dependencies: an authentication manager, a
 * custom tab manager, an AocUrlFactory, an internet connection provider, the Application and a
 * SavedStateHandle. The constructor stores the six providers without reading them. get() takes one
 * value from each and passes them to newInstance, which calls the MainViewModel constructor.
 * create() is a static wrapper around this factory's constructor, and newInstance alone builds a
 * view model from values already in hand.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.common.ui.customtab.CustomTabManager;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.core.runtime.network.InternetConnectionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AocAuthenticationManager> authenticationManagerProvider;

  private final Provider<CustomTabManager> customTabManagerProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  private final Provider<InternetConnectionProvider> internetConnectionProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Holding providers instead of values defers creating the six dependencies until get() is
   * called.
   */
  public MainViewModel_Factory(Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<CustomTabManager> customTabManagerProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<InternetConnectionProvider> internetConnectionProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.customTabManagerProvider = customTabManagerProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.internetConnectionProvider = internetConnectionProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call reads all six providers once, in the order the constructor lists them, and returns
    // a new view model rather than a cached one. Whether dependencies such as the custom tab
    // manager are shared between view models depends on how each provider is bound.
    return newInstance(authenticationManagerProvider.get(), customTabManagerProvider.get(), urlFactoryProvider.get(), internetConnectionProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<AocAuthenticationManager> authenticationManagerProvider,
      Provider<CustomTabManager> customTabManagerProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<InternetConnectionProvider> internetConnectionProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MainViewModel_Factory(authenticationManagerProvider, customTabManagerProvider, urlFactoryProvider, internetConnectionProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * The parameter order matches the view model constructor, so reordering either side means
   * changing this method and get() together.
   */
  public static MainViewModel newInstance(AocAuthenticationManager authenticationManager,
      CustomTabManager customTabManager, AocUrlFactory urlFactory,
      InternetConnectionProvider internetConnectionProvider, Application app,
      SavedStateHandle savedStateHandle) {
    return new MainViewModel(authenticationManager, customTabManager, urlFactory, internetConnectionProvider, app, savedStateHandle);
  }
}
