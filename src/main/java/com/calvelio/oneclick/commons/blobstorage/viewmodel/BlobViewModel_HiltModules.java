/*
 * Registers BlobViewModel with Hilt. KeyModule contributes the class's fully qualified name to a
 * string set, and BindsModule puts the BlobViewModel binding into a ViewModel map under that same
 * name.
 */
package com.calvelio.oneclick.commons.blobstorage.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BlobViewModel_HiltModules {
  private BlobViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.commons.blobstorage.viewmodel.BlobViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract method has no body; Dagger uses the BlobViewModel it is given as the map value,
     * typed as ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.commons.blobstorage.viewmodel.BlobViewModel")
    public abstract ViewModel binds(BlobViewModel vm);
  }
}
