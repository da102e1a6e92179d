/*
 * Supplies the UserSettingsProvider binding by resolving two settings managers and handing them to
 * AppModule's provider method. get pulls both managers from their providers on each call, and the
 * static helper null-checks the result before it reaches any injection site.
 */
package com.calvelio.oneclick.receiptupload.hilt;

import com.calvelio.oneclick.commons.geniusscan.settings.SettingsManager;
import com.calvelio.oneclick.core.runtime.settings.UserSettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserSettingsProviderFactory implements Factory<UserSettingsProvider> {
  private final Provider<SettingsManager> commonSettingsManagerProvider;

  /**
   * Two different SettingsManager types share a simple name; the common one is imported, so this
   * app-level one must be written fully qualified.
   */
  private final Provider<com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager> appSettingsManagerProvider;

  public AppModule_ProvideUserSettingsProviderFactory(
      Provider<SettingsManager> commonSettingsManagerProvider,
      Provider<com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager> appSettingsManagerProvider) {
    this.commonSettingsManagerProvider = commonSettingsManagerProvider;
    this.appSettingsManagerProvider = appSettingsManagerProvider;
  }

  @Override
  public UserSettingsProvider get() {
    // Both managers are resolved afresh from their providers each time a UserSettingsProvider is
    // requested.
    return provideUserSettingsProvider(commonSettingsManagerProvider.get(), appSettingsManagerProvider.get());
  }

  public static AppModule_ProvideUserSettingsProviderFactory create(
      Provider<SettingsManager> commonSettingsManagerProvider,
      Provider<com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager> appSettingsManagerProvider) {
    return new AppModule_ProvideUserSettingsProviderFactory(commonSettingsManagerProvider, appSettingsManagerProvider);
  }

  public static UserSettingsProvider provideUserSettingsProvider(
      SettingsManager commonSettingsManager,
      com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager appSettingsManager) {
    // checkNotNullFromProvides throws NullPointerException if AppModule's method returns null, so
    // a null settings provider fails here rather than at a later use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserSettingsProvider(commonSettingsManager, appSettingsManager));
  }
}
