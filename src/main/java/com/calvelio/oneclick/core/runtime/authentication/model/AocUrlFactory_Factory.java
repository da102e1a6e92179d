/*
 * Builds AocUrlFactory objects by constructor injection for Dagger, reading the
 * SystemConfiguration from a stored provider. Each get() asks the provider again and returns a new
 * instance.
 */
package com.calvelio.oneclick.core.runtime.authentication.model;

import com.calvelio.oneclick.libraries.configurations.system.SystemConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocUrlFactory_Factory implements Factory<AocUrlFactory> {
  private final Provider<SystemConfiguration> systemConfigurationProvider;

  public AocUrlFactory_Factory(Provider<SystemConfiguration> systemConfigurationProvider) {
    this.systemConfigurationProvider = systemConfigurationProvider;
  }

  @Override
  public AocUrlFactory get() {
    return newInstance(systemConfigurationProvider.get());
  }

  public static AocUrlFactory_Factory create(
      Provider<SystemConfiguration> systemConfigurationProvider) {
    return new AocUrlFactory_Factory(systemConfigurationProvider);
  }

  /**
   * Static path for callers that already hold a configuration; it bypasses the provider and calls
   * the constructor directly.
   */
  public static AocUrlFactory newInstance(SystemConfiguration systemConfiguration) {
    return new AocUrlFactory(systemConfiguration);
  }
}
