/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. create() returns one shared instance
 * held in a nested holder class, which is loaded on first use. provide() passes the module's value
 * through checkNotNullFromProvides, so a null result throws instead of being returned.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PackageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PackageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PackageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PackageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
