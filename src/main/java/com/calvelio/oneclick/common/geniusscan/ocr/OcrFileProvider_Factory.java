/*
 * Builds OcrFileProvider objects from an application Context held in a Provider. The Context is
 * only requested when get() runs, and newInstance passes it to the constructor.
 */
package com.calvelio.oneclick.common.geniusscan.ocr;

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
    // The Context is fetched on every call, so each get() returns a new OcrFileProvider.
    return newInstance(applicationContextProvider.get());
  }

  public static OcrFileProvider_Factory create(Provider<Context> applicationContextProvider) {
    return new OcrFileProvider_Factory(applicationContextProvider);
  }

  public static OcrFileProvider newInstance(Context applicationContext) {
    return new OcrFileProvider(applicationContext);
  }
}
