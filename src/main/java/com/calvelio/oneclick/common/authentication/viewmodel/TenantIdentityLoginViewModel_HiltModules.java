/*
 * Registers TenantIdentityLoginViewModel in two ways under the same fully qualified class name.
 * BindsModule adds the instance to a String-keyed ViewModel map, and KeyModule adds the name to a
 * String set.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TenantIdentityLoginViewModel_HiltModules {
  private TenantIdentityLoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must equal the string returned by KeyModule.provide(), so that every name in
     * the set has a matching map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel")
    public abstract ViewModel binds(TenantIdentityLoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Static, so no KeyModule instance is needed. Its private constructor keeps any from being
     * made.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.common.authentication.viewmodel.TenantIdentityLoginViewModel";
    }
  }
}
