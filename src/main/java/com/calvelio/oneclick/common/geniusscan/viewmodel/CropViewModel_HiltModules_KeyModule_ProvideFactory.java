/*
 * Supplies CropViewModel's key string through one shared factory object that forwards to
 * KeyModule.provide().
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CropViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CropViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if KeyModule.provide() returns null.
    return Preconditions.checkNotNullFromProvides(CropViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access in create(), so INSTANCE is built lazily
   * and shared.
   */
  private static final class InstanceHolder {
    private static final CropViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CropViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
