/*
 * Registers LoginViewModel under its fully qualified class name in two ways. BindsModule adds the
 * instance to a String-keyed ViewModel map, and KeyModule adds the same name to a String set.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding with no body: the map entry is the LoginViewModel itself, seen as a
     * ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey above, or the set entry and the map key no longer match.
      return "com.calvelio.oneclick.common.authentication.viewmodel.LoginViewModel";
    }
  }
}
