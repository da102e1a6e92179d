/*
 * Registers LegacyCaptureViewModel in two ways. BindsModule binds it into a ViewModel map under
 * its full class name, and KeyModule contributes that same name to a string set.
 */
package com.calvelio.oneclick.common.geniusscan.viewmodel;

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

    /**
     * The map key repeats the string returned at KeyModule.provide(), so both must change
     * together.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel")
    public abstract ViewModel binds(LegacyCaptureViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.common.geniusscan.viewmodel.LegacyCaptureViewModel";
    }
  }
}
