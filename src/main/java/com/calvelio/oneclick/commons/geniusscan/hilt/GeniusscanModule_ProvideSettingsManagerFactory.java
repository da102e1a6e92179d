/*
 * Provides the SettingsManager for injection. get() takes the application Context from its
 * provider and passes it to the static provideSettingsManager, which calls
 * GeniusscanModule.INSTANCE and throws if that call yields null. The create method builds a
 * factory without touching the Context yet.
 */
package com.calvelio.oneclick.commons.geniusscan.hilt;

import android.content.Context;

import com.calvelio.oneclick.commons.geniusscan.settings.SettingsManager;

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
    // A Context is requested afresh on every get(), so the provider controls its lifetime.
    return provideSettingsManager(applicationContextProvider.get());
  }

  public static GeniusscanModule_ProvideSettingsManagerFactory create(
      Provider<Context> applicationContextProvider) {
    return new GeniusscanModule_ProvideSettingsManagerFactory(applicationContextProvider);
  }

  public static SettingsManager provideSettingsManager(Context applicationContext) {
    // A null SettingsManager from the module throws here.
    return Preconditions.checkNotNullFromProvides(GeniusscanModule.INSTANCE.provideSettingsManager(applicationContext));
  }
}
