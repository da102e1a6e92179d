/*
 * Supplies LoginHelper instances to Dagger by passing four dependencies to the provideLoginHelper
 * method on the LoginModule singleton, not to a constructor. get pulls one value from each stored
 * provider in the order context, database, file provider, user settings. It passes them to the
 * static provideLoginHelper, which refuses a null result through
 * Preconditions.checkNotNullFromProvides. create only wraps the providers, and nothing is resolved
 * until get runs.
 */
package com.calvelio.oneclick.commons.authentication.hilt;

import android.content.Context;

import com.calvelio.oneclick.commons.authentication.viewmodel.LoginHelper;
import com.calvelio.oneclick.core.database.common.OneClickDatabase;
import com.calvelio.oneclick.core.runtime.settings.UserSettingsProvider;
import com.calvelio.oneclick.libraries.io.BaseFileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginHelperFactory implements Factory<LoginHelper> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<OneClickDatabase> dbProvider;

  private final Provider<BaseFileProvider> fileProvider;

  private final Provider<UserSettingsProvider> userSettingsProvider;

  public LoginModule_ProvideLoginHelperFactory(Provider<Context> applicationContextProvider,
      Provider<OneClickDatabase> dbProvider, Provider<BaseFileProvider> fileProvider,
      Provider<UserSettingsProvider> userSettingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.dbProvider = dbProvider;
    this.fileProvider = fileProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  @Override
  public LoginHelper get() {
    // Each call queries every provider again, so whether the four inputs are shared or fresh
    // depends on those providers, not on this class.
    return provideLoginHelper(applicationContextProvider.get(), dbProvider.get(), fileProvider.get(), userSettingsProvider.get());
  }

  public static LoginModule_ProvideLoginHelperFactory create(
      Provider<Context> applicationContextProvider, Provider<OneClickDatabase> dbProvider,
      Provider<BaseFileProvider> fileProvider, Provider<UserSettingsProvider> userSettingsProvider) {
    return new LoginModule_ProvideLoginHelperFactory(applicationContextProvider, dbProvider, fileProvider, userSettingsProvider);
  }

  public static LoginHelper provideLoginHelper(Context applicationContext, OneClickDatabase db,
      BaseFileProvider fileProvider, UserSettingsProvider userSettingsProvider) {
    // A null from the module method makes checkNotNullFromProvides throw rather than hand null on
    // to whoever asked for a LoginHelper.
    return Preconditions.checkNotNullFromProvides(LoginModule.INSTANCE.provideLoginHelper(applicationContext, db, fileProvider, userSettingsProvider));
  }
}
