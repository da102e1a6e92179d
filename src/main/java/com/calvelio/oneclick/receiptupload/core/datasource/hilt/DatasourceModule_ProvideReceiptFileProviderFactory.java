/*
 * Supplies a ReceiptFileProvider through DatasourceModule.provideReceiptFileProvider, given the
 * application Context. ReceiptFileProvider_Factory is a second route to the same type that calls
 * its constructor directly. Which of the two a consumer receives is decided by the graph's
 * bindings, not by this class.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.hilt;

import android.content.Context;

import com.calvelio.oneclick.receiptupload.core.datasource.local.ReceiptFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatasourceModule_ProvideReceiptFileProviderFactory implements Factory<ReceiptFileProvider> {
  private final Provider<Context> appContextProvider;

  public DatasourceModule_ProvideReceiptFileProviderFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ReceiptFileProvider get() {
    return provideReceiptFileProvider(appContextProvider.get());
  }

  public static DatasourceModule_ProvideReceiptFileProviderFactory create(
      Provider<Context> appContextProvider) {
    return new DatasourceModule_ProvideReceiptFileProviderFactory(appContextProvider);
  }

  public static ReceiptFileProvider provideReceiptFileProvider(Context appContext) {
    // Throws rather than returning null if the module yields null.
    return Preconditions.checkNotNullFromProvides(DatasourceModule.INSTANCE.provideReceiptFileProvider(appContext));
  }
}
