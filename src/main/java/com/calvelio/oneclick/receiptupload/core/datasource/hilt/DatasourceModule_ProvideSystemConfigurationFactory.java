/*
 * Supplies SystemConfiguration from DatasourceModule with no inputs, so one shared factory object
 * serves all callers.
 */
package com.calvelio.oneclick.receiptupload.core.datasource.hilt;

import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatasourceModule_ProvideSystemConfigurationFactory implements Factory<SystemConfiguration> {
  @Override
  public SystemConfiguration get() {
    return provideSystemConfiguration();
  }

  public static DatasourceModule_ProvideSystemConfigurationFactory create() {
    // Returns the same holder instance on every call, since there are no inputs that could differ.
    return InstanceHolder.INSTANCE;
  }

  public static SystemConfiguration provideSystemConfiguration() {
    return Preconditions.checkNotNullFromProvides(DatasourceModule.INSTANCE.provideSystemConfiguration());
  }

  /**
   * The holder is initialised only on its first use, and Java class initialisation makes that
   * creation happen once across threads.
   */
  private static final class InstanceHolder {
    private static final DatasourceModule_ProvideSystemConfigurationFactory INSTANCE = new DatasourceModule_ProvideSystemConfigurationFactory();
  }
}
