/*
 * Builds a ReceiptFileProvider by calling its constructor with the application Context, with no
 * module method in between.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptFileProvider_Factory implements Factory<ReceiptFileProvider> {
  private final Provider<Context> applicationContextProvider;

  public ReceiptFileProvider_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public ReceiptFileProvider get() {
    // A new ReceiptFileProvider is made on every call. Nothing here caches it, and the Context is
    // passed to the constructor without a check.
    return newInstance(applicationContextProvider.get());
  }

  public static ReceiptFileProvider_Factory create(
      Provider<Context> applicationContextProvider) {
    return new ReceiptFileProvider_Factory(applicationContextProvider);
  }

  public static ReceiptFileProvider newInstance(Context applicationContext) {
    return new ReceiptFileProvider(applicationContext);
  }
}
