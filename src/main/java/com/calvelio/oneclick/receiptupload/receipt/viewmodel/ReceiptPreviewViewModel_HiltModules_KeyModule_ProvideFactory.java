/*
 * Wraps ReceiptPreviewViewModel_HiltModules.KeyModule.provide() in a Dagger Factory of String,
 * sharing one stateless instance that a holder class creates on first use.
 */
package com.calvelio.oneclick.receiptupload.receipt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the module method returns null; because it returns a constant,
    // get() hands back the same string each time.
    return Preconditions.checkNotNullFromProvides(ReceiptPreviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReceiptPreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
