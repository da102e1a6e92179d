/*
 * Registers SettingsViewModel with Hilt: BindsModule adds the injected instance to a String-keyed
 * map of ViewModels, and KeyModule adds the same class-name string to a set of keys.
 */
package com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel;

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
    @StringKey("com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.receiptupload.commons.geniusscan.viewmodel.SettingsViewModel";
    }
  }
}
