/*
 * Registers ReceiptUploadGlobalSettingsViewModel in two multibindings using its fully qualified
 * class name. BindsModule adds the view model to a string-keyed ViewModel map, and KeyModule adds
 * the identical name to a set of strings so the two collections line up.
 */
package com.calvelio.oneclick.receiptupload.settings.global;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReceiptUploadGlobalSettingsViewModel_HiltModules {
  /**
   * The private constructor means the outer class only serves as a container for the nested
   * modules.
   */
  private ReceiptUploadGlobalSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key repeats the exact string from KeyModule.provide, so if one is changed the other
     * must change with it to keep the key set and the map aligned.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettingsViewModel")
    public abstract ViewModel binds(ReceiptUploadGlobalSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      String key = "com.calvelio.oneclick.receiptupload.settings.global.ReceiptUploadGlobalSettingsViewModel";
      return key;
    }
  }
}
