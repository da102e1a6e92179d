/*
 * Supplies the key string contributed by InvitationIdentityLoginViewModel_HiltModules.KeyModule,
 * and fails with NullPointerException if that string is null. The factory is stateless, so it
 * hands out one shared instance.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InvitationIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InvitationIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InvitationIdentityLoginViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is created once, thread-safely, when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final InvitationIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InvitationIdentityLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
