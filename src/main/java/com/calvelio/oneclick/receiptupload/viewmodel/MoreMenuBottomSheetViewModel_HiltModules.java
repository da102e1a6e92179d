package com.calvelio.oneclick.receiptupload.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MoreMenuBottomSheetViewModel_HiltModules {
  private MoreMenuBottomSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers MoreMenuBottomSheetViewModel in a map keyed by its fully qualified name. The key must stay
     * identical to KeyModule's string and to the class's actual package and name.
     */
    @Binds
    @IntoMap
    @StringKey("com.calvelio.oneclick.receiptupload.viewmodel.MoreMenuBottomSheetViewModel")
    public abstract ViewModel binds(MoreMenuBottomSheetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds that same name to the key set.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvelio.oneclick.receiptupload.viewmodel.MoreMenuBottomSheetViewModel";
    }
  }
}
