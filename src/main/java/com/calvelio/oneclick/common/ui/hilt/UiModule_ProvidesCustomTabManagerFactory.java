/*
 * Supplies CustomTabManager through the UiModule object: get and the static
 * providesCustomTabManager both delegate to it, and checkNotNullFromProvides throws if it returns
 * null.
 */
package com.calvelio.oneclick.common.ui.hilt;

import com.calvelio.oneclick.common.ui.customtab.CustomTabManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binding that goes through UiModule.providesCustomTabManager; it takes no dependencies, so one
 * shared factory instance serves every request.
 */
public final class UiModule_ProvidesCustomTabManagerFactory implements Factory<CustomTabManager> {
  @Override
  public CustomTabManager get() {
    return providesCustomTabManager();
  }

  public static UiModule_ProvidesCustomTabManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomTabManager providesCustomTabManager() {
    return Preconditions.checkNotNullFromProvides(UiModule.INSTANCE.providesCustomTabManager());
  }

  /**
   * Loaded on the first create call, so the JVM builds the single factory lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final UiModule_ProvidesCustomTabManagerFactory INSTANCE = new UiModule_ProvidesCustomTabManagerFactory();
  }
}
