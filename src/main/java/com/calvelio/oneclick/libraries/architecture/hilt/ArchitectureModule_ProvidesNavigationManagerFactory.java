/*
 * Supplies NavigationManager from ArchitectureModule's provides method through one shared factory
 * instance, checking the result for null.
 */
package com.calvelio.oneclick.libraries.architecture.hilt;

import com.calvelio.oneclick.libraries.architecture.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArchitectureModule_ProvidesNavigationManagerFactory implements Factory<NavigationManager> {
  @Override
  public NavigationManager get() {
    return providesNavigationManager();
  }

  public static ArchitectureModule_ProvidesNavigationManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationManager providesNavigationManager() {
    // A null from the module method raises NullPointerException here, so callers never receive a
    // null manager.
    return Preconditions.checkNotNullFromProvides(ArchitectureModule.INSTANCE.providesNavigationManager());
  }

  /**
   * The holder class is initialized only on the first call to create(), so the shared factory is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ArchitectureModule_ProvidesNavigationManagerFactory INSTANCE = new ArchitectureModule_ProvidesNavigationManagerFactory();
  }
}
