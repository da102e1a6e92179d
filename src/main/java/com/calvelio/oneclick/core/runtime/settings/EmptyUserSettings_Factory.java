/*
 * Same pattern for EmptyUserSettings: one stateless factory is shared through a lazily initialised
 * holder, while get() and newInstance() create a new settings object on every call.
 */
package com.calvelio.oneclick.core.runtime.settings;

import dagger.internal.Factory;

public final class EmptyUserSettings_Factory implements Factory<EmptyUserSettings> {
  @Override
  public EmptyUserSettings get() {
    return newInstance();
  }

  public static EmptyUserSettings_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmptyUserSettings newInstance() {
    return new EmptyUserSettings();
  }

  private static final class InstanceHolder {
    private static final EmptyUserSettings_Factory INSTANCE = new EmptyUserSettings_Factory();
  }
}
