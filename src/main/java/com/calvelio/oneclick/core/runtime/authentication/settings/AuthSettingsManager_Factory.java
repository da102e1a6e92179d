/*
 * Builds AuthSettingsManager objects by calling its constructor with a Context taken from the
 * stored provider on each get call, so each call yields a new instance.
 */
package com.calvelio.oneclick.core.runtime.authentication.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthSettingsManager_Factory implements Factory<AuthSettingsManager> {
  private final Provider<Context> applicationContextProvider;

  public AuthSettingsManager_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AuthSettingsManager get() {
    return newInstance(applicationContextProvider.get());
  }

  public static AuthSettingsManager_Factory create(Provider<Context> applicationContextProvider) {
    return new AuthSettingsManager_Factory(applicationContextProvider);
  }

  /**
   * Creates the object directly from a Context the caller already holds, without going through any
   * provider.
   */
  public static AuthSettingsManager newInstance(Context applicationContext) {
    return new AuthSettingsManager(applicationContext);
  }
}
