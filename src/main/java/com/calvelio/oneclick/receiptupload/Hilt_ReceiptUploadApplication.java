/*
 * Owns the app-wide ApplicationComponentManager. Its supplier builds the singleton component with
 * this application as the context module. Both generatedComponent and the one-time injection read
 * the component through that manager.
 */
package com.calvelio.oneclick.receiptupload;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ReceiptUploadApplication: builds the singleton component on first use and injects
 * the application's fields in onCreate, before the subclass's own onCreate body runs.
 */
public abstract class Hilt_ReceiptUploadApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerReceiptUploadApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ReceiptUploadApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so fields are ready once the subclass's own super
    // call returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set first, so a second call skips injection.
      injected = true;
      ((ReceiptUploadApplication_GeneratedInjector) generatedComponent()).injectReceiptUploadApplication(UnsafeCasts.<ReceiptUploadApplication>unsafeCast(this));
    }
  }
}
