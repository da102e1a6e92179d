/*
 * Supplies SettingsManager through the provideSettingsManager method of the GeniusscanModule
 * singleton: get() reads the application Context from its provider and hands it to the static
 * provideSettingsManager, which delegates to the module and rejects a null result.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.hilt;

import android.content.Context;

import com.calvelio.oneclick.receiptupload.commons.geniusscan.settings.SettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeniusscanModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final Provider<Context> applicationContextProvider;

  public GeniusscanModule_ProvideSettingsManagerFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SettingsManager get() {
    return provideSettingsManager(applicationContextProvider.get());
  }

  public static GeniusscanModule_ProvideSettingsManagerFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideSettingsManagerFactory(applicationContextProvider);
  }

  public static SettingsManager provideSettingsManager(Context applicationContext) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a missing SettingsManager fails here instead of reaching whatever asked for it.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideSettingsManager(applicationContext));
  }
}
