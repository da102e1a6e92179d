/*
 * Dagger factory for EmptyGlobalSettings, which needs no dependencies. create() always returns one
 * shared factory, held in a nested class so it is built on first use. Each get() still constructs
 * a new settings object.
 */
package com.calvelio.oneclick.core.runtime.settings;

import dagger.internal.Factory;

public final class EmptyGlobalSettings_Factory implements Factory<EmptyGlobalSettings> {
  @Override
  public EmptyGlobalSettings get() {
    return newInstance();
  }

  public static EmptyGlobalSettings_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmptyGlobalSettings newInstance() {
    return new EmptyGlobalSettings();
  }

  private static final class InstanceHolder {
    private static final EmptyGlobalSettings_Factory INSTANCE = new EmptyGlobalSettings_Factory();
  }
}
