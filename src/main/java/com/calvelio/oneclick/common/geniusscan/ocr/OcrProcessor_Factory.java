/*
 * Builds OcrProcessor objects from three Providers: an application Context, an OcrFileProvider and
 * a list of language strings. The factory keeps only the Providers. Each get() resolves all three
 * and hands the values to newInstance, which calls the constructor.
 */
package com.calvelio.oneclick.common.geniusscan.ocr;

import android.content.Context;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class OcrProcessor_Factory implements Factory<OcrProcessor> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<OcrFileProvider> fileProvider;

  private final Provider<List<String>> languagesProvider;

  public OcrProcessor_Factory(Provider<Context> applicationContextProvider,
      Provider<OcrFileProvider> fileProvider, Provider<List<String>> languagesProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.fileProvider = fileProvider;
    this.languagesProvider = languagesProvider;
  }

  @Override
  public OcrProcessor get() {
    // Java evaluates arguments left to right, so the Context is fetched first, then the file
    // provider, then the languages list. Each call builds a new OcrProcessor.
    return newInstance(applicationContextProvider.get(), fileProvider.get(), languagesProvider.get());
  }

  public static OcrProcessor_Factory create(Provider<Context> applicationContextProvider,
      Provider<OcrFileProvider> fileProvider, Provider<List<String>> languagesProvider) {
    return new OcrProcessor_Factory(applicationContextProvider, fileProvider, languagesProvider);
  }

  public static OcrProcessor newInstance(Context applicationContext, OcrFileProvider fileProvider,
      List<String> languages) {
    return new OcrProcessor(applicationContext, fileProvider, languages);
  }
}
