/*
 * Registers IdentityLoginViewModel with the view model multibindings. KeyModule adds the class's
 * full name to a set of strings, and BindsModule adds the view model to a map of ViewModel keyed
 * by that same name.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class IdentityLoginViewModel_HiltModules {
  private IdentityLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel";
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match KeyModule's string exactly, so that the set entry and the map entry line
     * up.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.common.authentication.viewmodel.IdentityLoginViewModel")
    public abstract ViewModel binds(IdentityLoginViewModel vm);
  }
}
