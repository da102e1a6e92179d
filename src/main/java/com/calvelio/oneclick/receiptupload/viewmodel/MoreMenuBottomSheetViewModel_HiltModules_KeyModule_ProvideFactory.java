/*
 * Gives Dagger the key string of MoreMenuBottomSheetViewModel, which comes from
 * MoreMenuBottomSheetViewModel_HiltModules.KeyModule.provide(). get() hands off to the static
 * provide().
 */
package com.calvelio.oneclick.receiptupload.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreMenuBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MoreMenuBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws instead of letting a null go into the string set that
    // KeyModule contributes this key to.
    return Preconditions.checkNotNullFromProvides(MoreMenuBottomSheetViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * This single stateless object is returned by every create() call.
     */
    private static final MoreMenuBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MoreMenuBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
