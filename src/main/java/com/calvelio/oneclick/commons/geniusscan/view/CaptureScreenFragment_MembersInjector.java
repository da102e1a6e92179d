/*
 * Fills the scanLibrary field of a CaptureScreenFragment. injectMembers pulls a GeniusscanSdk from
 * the stored provider on each call and hands it to the static injectScanLibrary, which writes the
 * field directly.
 */
package com.calvelio.oneclick.commons.geniusscan.view;

import com.calvelio.oneclick.commons.geniusscan.GeniusscanSdk;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptureScreenFragment_MembersInjector implements MembersInjector<CaptureScreenFragment> {
  private final Provider<GeniusscanSdk> scanLibraryProvider;

  public CaptureScreenFragment_MembersInjector(Provider<GeniusscanSdk> scanLibraryProvider) {
    this.scanLibraryProvider = scanLibraryProvider;
  }

  public static MembersInjector<CaptureScreenFragment> create(
      Provider<GeniusscanSdk> scanLibraryProvider) {
    return new CaptureScreenFragment_MembersInjector(scanLibraryProvider);
  }

  @Override
  public void injectMembers(CaptureScreenFragment instance) {
    injectScanLibrary(instance, scanLibraryProvider.get());
  }

  /**
   * The field is assigned directly from another class, so it cannot be private to
   * CaptureScreenFragment. Whatever argument arrives, including null, is stored as is.
   */
  public static void injectScanLibrary(CaptureScreenFragment instance, GeniusscanSdk scanLibrary) {
    instance.scanLibrary = scanLibrary;
  }
}
