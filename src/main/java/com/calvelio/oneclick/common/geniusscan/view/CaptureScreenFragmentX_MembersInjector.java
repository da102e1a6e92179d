/*
 * Sets the scanLibrary field of an already built CaptureScreenFragmentX to a GeniusscanSdk taken
 * from a Provider. injectMembers fetches the value and hands it to the static injectScanLibrary.
 */
package com.calvelio.oneclick.common.geniusscan.view;

import com.calvelio.oneclick.common.geniusscan.GeniusscanSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureScreenFragmentX_MembersInjector implements MembersInjector<CaptureScreenFragmentX> {
  private final Provider<GeniusscanSdk> scanLibraryProvider;

  public CaptureScreenFragmentX_MembersInjector(Provider<GeniusscanSdk> scanLibraryProvider) {
    this.scanLibraryProvider = scanLibraryProvider;
  }

  public static MembersInjector<CaptureScreenFragmentX> create(
      Provider<GeniusscanSdk> scanLibraryProvider) {
    return new CaptureScreenFragmentX_MembersInjector(scanLibraryProvider);
  }

  @Override
  public void injectMembers(CaptureScreenFragmentX instance) {
    injectScanLibrary(instance, scanLibraryProvider.get());
  }

  public static void injectScanLibrary(CaptureScreenFragmentX instance,
      GeniusscanSdk scanLibrary) {
    // The field is written directly, so scanLibrary must stay visible to this package. It stays
    // unset until this method has run on the instance.
    instance.scanLibrary = scanLibrary;
  }
}
