/*
 * Exposes LegacyCaptureViewModel's key string through a single shared factory whose get()
 * delegates to KeyModule.provide().
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegacyCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LegacyCaptureViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with a NullPointerException if the module method returns null instead of the name.
    return Preconditions.checkNotNullFromProvides(LegacyCaptureViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization runs once, on the first call to create(), producing one lazily built
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final LegacyCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegacyCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
