/*
 * Registers ReceiptPreviewViewModel through two Dagger modules. BindsModule adds the view model to
 * a map of ViewModel keyed by String, and KeyModule adds the matching class-name string to a set.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReceiptPreviewViewModel_HiltModules {
  private ReceiptPreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey literal equals the string that KeyModule returns; changing only one of them
     * puts the map key and the set entry out of step.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel")
    public abstract ViewModel binds(ReceiptPreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.receiptupload.receipt.viewmodel.ReceiptPreviewViewModel";
    }
  }
}
