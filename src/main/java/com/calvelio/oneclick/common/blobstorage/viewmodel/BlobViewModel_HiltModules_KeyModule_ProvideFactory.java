/*
 * Supplies the BlobViewModel key string as a stateless Factory. A single instance is shared by
 * every create() call.
 */
package com.calvelio.oneclick.common.blobstorage.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BlobViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BlobViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null result with NullPointerException. The delegated method returns a literal, so
    // the check passes.
    return Preconditions.checkNotNullFromProvides(BlobViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built once, on first access through create().
   */
  private static final class InstanceHolder {
    private static final BlobViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlobViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
