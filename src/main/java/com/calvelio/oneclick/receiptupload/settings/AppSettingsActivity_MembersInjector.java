/*
 * Fills the authManager field of an AppSettingsActivity that already exists. injectMembers fetches
 * an AocAuthenticationManager from the stored provider and writes it through the static
 * injectAuthManager helper. That helper can also be called on its own with a manager the caller
 * already holds.
 */
package com.calvelio.oneclick.receiptupload.settings;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSettingsActivity_MembersInjector implements MembersInjector<AppSettingsActivity> {
  private final Provider<AocAuthenticationManager> authManagerProvider;

  public AppSettingsActivity_MembersInjector(
      Provider<AocAuthenticationManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<AppSettingsActivity> create(
      Provider<AocAuthenticationManager> authManagerProvider) {
    return new AppSettingsActivity_MembersInjector(authManagerProvider);
  }

  @Override
  public void injectMembers(AppSettingsActivity instance) {
    // Runs after the activity is constructed, so authManager stays unset until injection happens.
    injectAuthManager(instance, authManagerProvider.get());
  }

  public static void injectAuthManager(AppSettingsActivity instance,
      AocAuthenticationManager authManager) {
    // This is a direct field write, so the field must be visible to this package and is simply
    // overwritten if injection runs twice.
    instance.authManager = authManager;
  }
}
