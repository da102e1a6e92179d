/*
 * Registers OutboxViewModel through two Dagger modules. BindsModule places the view model in a
 * String-keyed map of ViewModel, and KeyModule adds the same class-name string to a set.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OutboxViewModel_HiltModules {
  private OutboxViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key is the same literal that KeyModule returns; if only one of them is changed, the map
     * key and the set entry no longer match.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel")
    public abstract ViewModel binds(OutboxViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.receiptupload.receipt.viewmodel.OutboxViewModel";
    }
  }
}
