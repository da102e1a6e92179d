/*
 * Registers SettingsViewModel with Dagger under its fully qualified class name, using two modules
 * with private constructors that cannot be instantiated. BindsModule puts the view model into a
 * ViewModel map keyed by that string, and KeyModule adds the identical string to a set of strings.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule above.
      return "com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.SettingsViewModel";
    }
  }
}
