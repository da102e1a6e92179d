/*
 * Exposes OutboxViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of String, with one
 * stateless instance created lazily in a holder class.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutboxViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OutboxViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null; with its constant literal, each call returns the
    // same class-name string.
    return Preconditions.checkNotNullFromProvides(OutboxViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OutboxViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OutboxViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
