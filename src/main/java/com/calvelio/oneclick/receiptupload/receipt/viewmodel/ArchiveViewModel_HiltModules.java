/*
 * Registers ArchiveViewModel through two Dagger modules. BindsModule puts the view model into a
 * String-keyed map of ViewModel, and KeyModule adds the same class-name string to a set of
 * strings.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ArchiveViewModel_HiltModules {
  private ArchiveViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string KeyModule returns are the same literal; changing one without the
     * other makes the two entries disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel")
    public abstract ViewModel binds(ArchiveViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.receiptupload.receipt.viewmodel.ArchiveViewModel";
    }
  }
}
