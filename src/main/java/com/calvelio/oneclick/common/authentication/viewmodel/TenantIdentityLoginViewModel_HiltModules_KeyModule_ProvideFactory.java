/*
 * Supplies the TenantIdentityLoginViewModel key string as a Factory. It holds no state, and every
 * create() call returns one shared instance.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TenantIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TenantIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if the @Provides method returns null. The method returns a
    // literal, so this check passes.
    return Preconditions.checkNotNullFromProvides(TenantIdentityLoginViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() touches this class, and once only.
   */
  private static final class InstanceHolder {
    private static final TenantIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TenantIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
