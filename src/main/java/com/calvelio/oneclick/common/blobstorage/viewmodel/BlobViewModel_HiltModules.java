/*
 * Registers BlobViewModel under its fully qualified class name in two ways: as a ViewModel map
 * entry through BindsModule and as a String set entry through KeyModule.
 */
package com.calvelio.oneclick.common.blobstorage.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlobViewModel_HiltModules {
  private BlobViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the string in KeyModule.provide() must stay identical, or the set and
     * map disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.common.blobstorage.viewmodel.BlobViewModel")
    public abstract ViewModel binds(BlobViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The literal return value is never null.
      return "com.calvelio.oneclick.common.blobstorage.viewmodel.BlobViewModel";
    }
  }
}
