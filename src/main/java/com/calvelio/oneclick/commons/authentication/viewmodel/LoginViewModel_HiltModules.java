/*
 * Registers LoginViewModel with Hilt in two parts. KeyModule adds the class's fully qualified name
 * to a set of strings, and BindsModule maps that same name to the LoginViewModel binding typed as
 * a ViewModel.
 */
package com.calvelio.oneclick.commons.authentication.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey on binds below; the set entry and the map key are written
      // separately.
      return "com.calvelio.oneclick.commons.authentication.viewmodel.LoginViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.commons.authentication.viewmodel.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }
}
