/*
 * Declares the hook that injects dependencies into an existing AppSettingsActivity.
 */
package com.calvelio.oneclick.receiptupload.settings;

public interface AppSettingsActivity_GeneratedInjector {
  void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity);
}
