/*
 * Registers CropViewModel through two modules. BindsModule puts it into a map of ViewModel keyed
 * by its full class name, and KeyModule adds that same name to a set of strings.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel;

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

    /**
     * The map key and the string returned at KeyModule.provide() are the same text. Changing one
     * without the other makes the set entry and the map key differ.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.common.geniusscan.viewmodel.CropViewModel")
    public abstract ViewModel binds(CropViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.common.geniusscan.viewmodel.CropViewModel";
    }
  }
}
