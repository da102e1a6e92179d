/*
 * Builds SettingsManager through its constructor: get() reads the Context from its provider and
 * passes it to newInstance, which creates a new SettingsManager each call, and unlike the
 * module-backed factory no null check is needed because a constructor cannot return null.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsManager_Factory implements Factory<SettingsManager> {
  private final Provider<Context> applicationContextProvider;

  public SettingsManager_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SettingsManager get() {
    return newInstance(applicationContextProvider.get());
  }

  public static SettingsManager_Factory create(Provider<Context> applicationContextProvider) {
    return new SettingsManager_Factory(applicationContextProvider);
  }

  public static SettingsManager newInstance(Context applicationContext) {
    return new SettingsManager(applicationContext);
  }
}
