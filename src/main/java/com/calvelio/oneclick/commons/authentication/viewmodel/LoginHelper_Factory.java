/*
 * Builds LoginHelper objects for Dagger by calling the LoginHelper constructor with a context,
 * database, file provider and user settings provider. create only stores the four providers. get
 * resolves one value from each and hands them to newInstance, which does the construction. No null
 * check wraps the result here, since a constructor call cannot yield null.
 */
package com.calvelio.oneclick.commons.authentication.viewmodel;

import android.content.Context;

import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.runtime.settings.UserSettingsProvider;
import com.calvelio.oneclick.libraries.io.BaseFileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginHelper_Factory implements Factory<LoginHelper> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<OneClickDatabase> dbProvider;

  private final Provider<BaseFileProvider> fileProvider;

  private final Provider<UserSettingsProvider> userSettingsProvider;

  public LoginHelper_Factory(Provider<Context> applicationContextProvider,
      Provider<OneClickDatabase> dbProvider, Provider<BaseFileProvider> fileProvider,
      Provider<UserSettingsProvider> userSettingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dbProvider = dbProvider;
    this.fileProvider = fileProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public LoginHelper get() {
    // Providers are queried in constructor parameter order, and one that throws stops construction
    // before any later provider is asked.
    return newInstance(applicationContextProvider.get(), dbProvider.get(), fileProvider.get(), userSettingsProvider.get());
  }

  public static LoginHelper_Factory create(Provider<Context> applicationContextProvider,
      Provider<OneClickDatabase> dbProvider, Provider<BaseFileProvider> fileProvider,
      Provider<UserSettingsProvider> userSettingsProvider) {
    return new LoginHelper_Factory(applicationContextProvider, dbProvider, fileProvider, userSettingsProvider);
  }

  /**
   * Static so code that already holds the four values can build a helper without going through
   * providers.
   */
  public static LoginHelper newInstance(Context applicationContext, OneClickDatabase db,
      BaseFileProvider fileProvider, UserSettingsProvider userSettingsProvider) {
    return new LoginHelper(applicationContext, db, fileProvider, userSettingsProvider);
  }
}
