/*
 * Supplies AuthSettingsManager to Dagger by delegating to AuthenticationModule rather than calling
 * a constructor. get takes a Context from the stored provider and passes it to
 * provideAuthSettingsManager on the module's singleton INSTANCE.
 */
package com.calvelio.oneclick.core.runtime.authentication.hilt;

import android.content.Context;

import com.calvelio.oneclick.core.runtime.authentication.settings.AuthSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideAuthSettingsManagerFactory implements Factory<AuthSettingsManager> {
  private final Provider<Context> applicationContextProvider;

  public AuthenticationModule_ProvideAuthSettingsManagerFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AuthSettingsManager get() {
    return provideAuthSettingsManager(applicationContextProvider.get());
  }

  public static AuthenticationModule_ProvideAuthSettingsManagerFactory create(
      Provider<Context> applicationContextProvider) {
    return new AuthenticationModule_ProvideAuthSettingsManagerFactory(applicationContextProvider);
  }

  public static AuthSettingsManager provideAuthSettingsManager(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so null never reaches the
    // objects that depend on this binding.
    return Preconditions.checkNotNullFromProvides(AuthenticationModule.INSTANCE.provideAuthSettingsManager(context));
  }
}
