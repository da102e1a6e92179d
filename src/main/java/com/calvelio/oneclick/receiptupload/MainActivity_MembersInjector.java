/*
 * Fills five dependency fields of an already-created MainActivity from Providers that are held
 * since construction. injectMembers() asks each Provider for a value at call time and passes it to
 * a static setter that writes the field directly. Those setters can also be called on their own
 * with values already in hand. Fields are set in a fixed order, and nothing here reads or
 * validates them.
 */
package com.calvelio.oneclick.receiptupload;

import com.calvelio.oneclick.common.geniusscan.GeniusscanSdk;
import com.calvelio.oneclick.common.ui.customtab.CustomTabManager;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<AocAuthenticationManager> authManagerProvider;

  private final Provider<CustomTabManager> customTabManagerProvider;

  private final Provider<AocUrlFactory> aocUrlFactoryProvider;

  private final Provider<GeniusscanSdk> scanLibraryProvider;

  public MainActivity_MembersInjector(Provider<NavigationManager> navigationManagerProvider,
      Provider<AocAuthenticationManager> authManagerProvider,
      Provider<CustomTabManager> customTabManagerProvider,
      Provider<AocUrlFactory> aocUrlFactoryProvider,
      Provider<GeniusscanSdk> scanLibraryProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.customTabManagerProvider = customTabManagerProvider;
    this.aocUrlFactoryProvider = aocUrlFactoryProvider;
    this.scanLibraryProvider = scanLibraryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AocAuthenticationManager> authManagerProvider,
      Provider<CustomTabManager> customTabManagerProvider,
      Provider<AocUrlFactory> aocUrlFactoryProvider,
      Provider<GeniusscanSdk> scanLibraryProvider) {
    return new MainActivity_MembersInjector(navigationManagerProvider, authManagerProvider, customTabManagerProvider, aocUrlFactoryProvider, scanLibraryProvider);
  }

  /**
   * Each provider's get() runs when the activity is injected, not when this injector is built, and
   * a null returned by a provider is assigned without any check.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in the order navigation, auth, custom tab, URL factory, scanner, so a
    // provider that throws leaves every later field unset.
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectCustomTabManager(instance, customTabManagerProvider.get());
    injectAocUrlFactory(instance, aocUrlFactoryProvider.get());
    injectScanLibrary(instance, scanLibraryProvider.get());
  }

  /**
   * These setters assign MainActivity fields directly, so the fields must stay accessible from
   * this package, and making one private breaks this code.
   */
  public static void injectNavigationManager(MainActivity instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectAuthManager(MainActivity instance, AocAuthenticationManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectCustomTabManager(MainActivity instance,
      CustomTabManager customTabManager) {
    instance.customTabManager = customTabManager;
  }

  public static void injectAocUrlFactory(MainActivity instance, AocUrlFactory aocUrlFactory) {
    instance.aocUrlFactory = aocUrlFactory;
  }

  /**
   * Overwrites any existing value, so calling it again simply replaces the scanner reference.
   */
  public static void injectScanLibrary(MainActivity instance, GeniusscanSdk scanLibrary) {
    instance.scanLibrary = scanLibrary;
  }
}
