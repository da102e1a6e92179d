/*
 * Registers MainViewModel with Hilt: BindsModule puts the injected instance into a String-keyed
 * map of ViewModels, and KeyModule adds a class-name string to a set of keys.
 */
package com.calvelio.oneclick.receiptupload;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the map key in BindsModule, so the key set and the map name the same class.
      return "com.calvelio.oneclick.receiptupload.MainViewModel";
    }
  }
}
