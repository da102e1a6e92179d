/*
 * Registers ImportReceiptViewModel through two Dagger modules. BindsModule adds the view model to
 * a map of ViewModel keyed by String, and KeyModule adds the matching class-name string to a set.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ImportReceiptViewModel_HiltModules {
  private ImportReceiptViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey literal is identical to the string KeyModule returns; editing one alone leaves
     * the map key and the set entry out of step.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel")
    public abstract ViewModel binds(ImportReceiptViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.receiptupload.receipt.viewmodel.ImportReceiptViewModel";
    }
  }
}
