/*
 * Exposes the BlobViewModel key string from KeyModule as a Dagger Factory. The factory holds no
 * state, so create returns one shared instance kept in a holder class. The JVM initialises that
 * holder on its first use, when create is first called.
 */
package com.calvelio.oneclick.commons.blobstorage.viewmodel;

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
    // Throws if the module method ever yields null.
    return Preconditions.checkNotNullFromProvides(BlobViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BlobViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BlobViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
