/*
 * Dagger factory exposing the view-model key string from KeyModule.provide(). create() returns one
 * shared instance from a lazily loaded holder, and get() returns the same literal each time.
 */
package com.calvelio.oneclick.features.account.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegalPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LegalPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(LegalPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LegalPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegalPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
