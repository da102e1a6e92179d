/*
 * Hands the LegacyCaptureViewModel key string from KeyModule to Dagger. The factory has no state,
 * so it uses one lazily created shared instance kept in InstanceHolder.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel;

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
    // A null result from the module would throw here; the constant literal it returns never
    // triggers this.
    return Preconditions.checkNotNullFromProvides(LegacyCaptureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LegacyCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegacyCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
