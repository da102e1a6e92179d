/*
 * Supplies AocUrlFactory through the provide method of the AocRuntimeModule singleton rather than
 * by calling a constructor. get() pulls a SystemConfiguration from the stored provider and passes
 * it to the static provideAocUrlFactory, which makes the module call.
 */
package com.calvelio.oneclick.core.runtime.hilt;

import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AocRuntimeModule_ProvideAocUrlFactoryFactory implements Factory<AocUrlFactory> {
  private final Provider<SystemConfiguration> systemConfigurationProvider;

  public AocRuntimeModule_ProvideAocUrlFactoryFactory(
      Provider<SystemConfiguration> systemConfigurationProvider) {
    this.systemConfigurationProvider = systemConfigurationProvider;
  }

  @Override
  public AocUrlFactory get() {
    return provideAocUrlFactory(systemConfigurationProvider.get());
  }

  public static AocRuntimeModule_ProvideAocUrlFactoryFactory create(
      Provider<SystemConfiguration> systemConfigurationProvider) {
    return new AocRuntimeModule_ProvideAocUrlFactoryFactory(systemConfigurationProvider);
  }

  public static AocUrlFactory provideAocUrlFactory(SystemConfiguration systemConfiguration) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches the object graph.
    return Preconditions.checkNotNullFromProvides(AocRuntimeModule.INSTANCE.provideAocUrlFactory(systemConfiguration));
  }
}
