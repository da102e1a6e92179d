/*
 * Exposes KeyModule's class-name string as a Dagger Factory: create returns one shared instance,
 * and both get and provide return the name after a non-null check.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel;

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

  /**
   * The holder defers building the shared factory until create first touches InstanceHolder, since
   * the JVM initializes a nested class only on first use.
   */
  private static final class InstanceHolder {
    private static final PackageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PackageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
