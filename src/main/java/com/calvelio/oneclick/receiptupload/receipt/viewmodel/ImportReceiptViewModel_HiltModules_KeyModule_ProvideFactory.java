/*
 * Wraps ImportReceiptViewModel_HiltModules.KeyModule.provide() in a Dagger Factory of String,
 * sharing one stateless instance through a holder class.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImportReceiptViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImportReceiptViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the module method returns null; since it returns a constant,
    // get() yields the same string each time.
    return Preconditions.checkNotNullFromProvides(ImportReceiptViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ImportReceiptViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportReceiptViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
