/*
 * Registers PackageViewModel with Dagger under its fully qualified class name, using two modules
 * with private constructors that cannot be instantiated. BindsModule puts the view model into a
 * map of ViewModel keyed by that string, and KeyModule adds the same string to a set of strings.
 */
package com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PackageViewModel_HiltModules {
  private PackageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel")
    public abstract ViewModel binds(PackageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal is identical to the StringKey in BindsModule above.
      return "com.calvelio.oneclick.receiptupload.common.geniusscan.viewmodel.PackageViewModel";
    }
  }
}
