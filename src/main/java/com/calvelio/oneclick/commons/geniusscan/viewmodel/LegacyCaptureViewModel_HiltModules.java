/*
 * Registers LegacyCaptureViewModel with Hilt's view model lookup. BindsModule contributes it to a
 * map of ViewModel bindings under its fully qualified class name, and KeyModule adds that same
 * name to a string set, so both literals must match exactly.
 */
package com.calvelio.oneclick.commons.geniusscan.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LegacyCaptureViewModel_HiltModules {
  private LegacyCaptureViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.commons.geniusscan.viewmodel.LegacyCaptureViewModel")
    public abstract ViewModel binds(LegacyCaptureViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.commons.geniusscan.viewmodel.LegacyCaptureViewModel";
    }
  }
}
