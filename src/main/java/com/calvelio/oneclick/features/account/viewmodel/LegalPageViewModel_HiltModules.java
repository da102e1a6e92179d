/*
 * Registers LegalPageViewModel with Hilt in two halves. KeyModule adds the class name to a set of
 * strings, and BindsModule places the view model into a map keyed by that same name.
 */
package com.calvelio.oneclick.features.account.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LegalPageViewModel_HiltModules {
  private LegalPageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the string in KeyModule so the set entry and the map entry
     * refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.features.account.viewmodel.LegalPageViewModel")
    public abstract ViewModel binds(LegalPageViewModel vm);
  }
}
