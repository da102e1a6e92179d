/*
 * Supplies a ScanFileProvider through DatasourceModule's provideScanFileProvider, feeding it the
 * application Context resolved from the provider. The module's return value is checked for null,
 * so a null result fails here with an exception rather than later where the value is used.
 */
package com.calvelio.oneclick.core.datasource.scan.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.datasource.scan.local.ScanFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatasourceModule_ProvideScanFileProviderFactory implements Factory<ScanFileProvider> {
  /**
   * Held as a provider so the Context is only requested when get() runs.
   */
  private final Provider<Context> appContextProvider;

  public DatasourceModule_ProvideScanFileProviderFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ScanFileProvider get() {
    return provideScanFileProvider(appContextProvider.get());
  }

  public static DatasourceModule_ProvideScanFileProviderFactory create(
      Provider<Context> appContextProvider) {
    return new DatasourceModule_ProvideScanFileProviderFactory(appContextProvider);
  }

  public static ScanFileProvider provideScanFileProvider(Context appContext) {
    return Preconditions.checkNotNullFromProvides(DatasourceModule.INSTANCE.provideScanFileProvider(appContext));
  }
}
