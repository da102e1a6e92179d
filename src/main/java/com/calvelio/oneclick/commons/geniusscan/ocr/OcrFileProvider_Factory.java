/*
 * Constructs OcrFileProvider by calling its constructor directly with a Context taken from the
 * provider on each get(). There is no null check here, since a constructor call never returns
 * null.
 */
package com.calvelio.oneclick.commons.geniusscan.ocr;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OcrFileProvider_Factory implements Factory<OcrFileProvider> {
  private final Provider<Context> applicationContextProvider;

  public OcrFileProvider_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OcrFileProvider get() {
    return newInstance(applicationContextProvider.get());
  }

  public static OcrFileProvider_Factory create(
      Provider<Context> applicationContextProvider) {
    return new OcrFileProvider_Factory(applicationContextProvider);
  }

  /**
   * Builds a new OcrFileProvider each time; no instance is reused by this factory.
   */
  public static OcrFileProvider newInstance(Context applicationContext) {
    return new OcrFileProvider(applicationContext);
  }
}
