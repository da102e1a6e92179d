/*
 * Exposes ArchiveViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of String. A single
 * stateless instance is held in a holder class that the JVM loads on first use.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArchiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ArchiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null; here it returns a fixed
    // literal, so callers get the class-name string.
    return Preconditions.checkNotNullFromProvides(ArchiveViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ArchiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArchiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
