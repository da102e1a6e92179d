/*
 * Registers CropViewModel with Hilt's view model lookup. BindsModule puts it into a map of
 * ViewModel bindings keyed by its fully qualified class name, and KeyModule adds the same name to
 * a set of strings, so the two literals must stay identical.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CropViewModel_HiltModules {
  private CropViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.commons.geniusscan.viewmodel.CropViewModel")
    public abstract ViewModel binds(CropViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.commons.geniusscan.viewmodel.CropViewModel";
    }
  }
}
