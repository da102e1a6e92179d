/*
 * Registers InvitationIdentityLoginViewModel for view model lookup. KeyModule contributes its full
 * class name to a set of strings, and BindsModule contributes the view model into a ViewModel map
 * under the same name.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InvitationIdentityLoginViewModel_HiltModules {
  private InvitationIdentityLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel";
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to KeyModule's string, so that both multibindings name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.common.authentication.viewmodel.InvitationIdentityLoginViewModel")
    public abstract ViewModel binds(InvitationIdentityLoginViewModel vm);
  }
}
