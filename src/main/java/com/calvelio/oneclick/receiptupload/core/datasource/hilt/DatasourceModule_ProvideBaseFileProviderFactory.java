/*
 * Supplies a BaseFileProvider by passing the application Context to
 * DatasourceModule.provideBaseFileProvider. Each get() resolves the Context anew and calls the
 * module again, so this class never holds a BaseFileProvider itself.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.hilt;

import android.content.Context;

import com.calvelio.oneclick.libraries.io.BaseFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatasourceModule_ProvideBaseFileProviderFactory implements Factory<BaseFileProvider> {
  private final Provider<Context> appContextProvider;

  public DatasourceModule_ProvideBaseFileProviderFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BaseFileProvider get() {
    return provideBaseFileProvider(appContextProvider.get());
  }

  public static DatasourceModule_ProvideBaseFileProviderFactory create(
      Provider<Context> appContextProvider) {
    return new DatasourceModule_ProvideBaseFileProviderFactory(appContextProvider);
  }

  public static BaseFileProvider provideBaseFileProvider(Context appContext) {
    // A null from the module throws here, so this factory never hands out a null BaseFileProvider.
    return Preconditions.checkNotNullFromProvides(DatasourceModule.INSTANCE.provideBaseFileProvider(appContext));
  }
}
