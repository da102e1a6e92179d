/*
 * Provides the ReceiptUploadGlobalSettingsViewModel key string through the Dagger Factory
 * interface by delegating to KeyModule.provide. With no fields to hold, one instance is enough, so
 * create always returns the lazily built InstanceHolder.INSTANCE.
 */
package com.calvelio.oneclick.receiptupload.settings.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReceiptUploadGlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReceiptUploadGlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Wrapping the result in checkNotNullFromProvides turns a null from the module method into an
    // immediate error instead of a null key.
    return Preconditions.checkNotNullFromProvides(ReceiptUploadGlobalSettingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays creating the instance until create is first called, and JVM class
   * initialization makes that creation happen once even across threads.
   */
  private static final class InstanceHolder {
    private static final ReceiptUploadGlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReceiptUploadGlobalSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
