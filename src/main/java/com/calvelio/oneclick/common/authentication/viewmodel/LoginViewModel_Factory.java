/*
 * Builds LoginViewModel instances by keeping one Provider for each of the seven constructor
 * dependencies and resolving them only when get() runs. create() wraps a set of providers in a new
 * factory. newInstance() is the one place that calls the LoginViewModel constructor, so get() and
 * any direct caller use the same argument order. The only state is the final provider fields, set
 * once in the constructor.
 */
package com.calvelio.oneclick.common.authentication.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.calvelio.oneclick.core.runtime.authentication.aoc.AocDefaultDomainProvider;
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocStandardAuthManager;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.libraries.configurations.feature.FeatureConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory extends Provider, so this object can be handed to anything that expects a
 * Provider<LoginViewModel>.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginHelper> loginHelperProvider;

  private final Provider<AocStandardAuthManager> authManagerProvider;

  private final Provider<FeatureConfiguration> featureConfigurationProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  /**
   * Despite its name, this field is a Provider that yields an AocDefaultDomainProvider, not the
   * domain provider itself.
   */
  private final Provider<AocDefaultDomainProvider> defaultDomainProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved while the
   * factory is being built.
   */
  public LoginViewModel_Factory(Provider<LoginHelper> loginHelperProvider,
      Provider<AocStandardAuthManager> authManagerProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<AocDefaultDomainProvider> defaultDomainProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.loginHelperProvider = loginHelperProvider;
    this.authManagerProvider = authManagerProvider;
    this.featureConfigurationProvider = featureConfigurationProvider;
    this.urlFactoryProvider = urlFactoryProvider;
    this.defaultDomainProvider = defaultDomainProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LoginViewModel get() {
    // Calls each provider's get() left to right in constructor-parameter order and builds a new
    // LoginViewModel on every call, so two calls never share a view model through this factory.
    return newInstance(loginHelperProvider.get(), authManagerProvider.get(), featureConfigurationProvider.get(), urlFactoryProvider.get(), defaultDomainProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginHelper> loginHelperProvider,
      Provider<AocStandardAuthManager> authManagerProvider,
      Provider<FeatureConfiguration> featureConfigurationProvider,
      Provider<AocUrlFactory> urlFactoryProvider,
      Provider<AocDefaultDomainProvider> defaultDomainProvider,
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LoginViewModel_Factory(loginHelperProvider, authManagerProvider, featureConfigurationProvider, urlFactoryProvider, defaultDomainProvider, applicationProvider, savedStateHandleProvider);
  }

  /**
   * Passes the arguments straight to the constructor. The order must match LoginViewModel's
   * parameters, because two of the same type swapped here would still compile.
   */
  public static LoginViewModel newInstance(LoginHelper loginHelper,
      AocStandardAuthManager authManager, FeatureConfiguration featureConfiguration,
      AocUrlFactory urlFactory, AocDefaultDomainProvider defaultDomainProvider,
      Application application, SavedStateHandle savedStateHandle) {
    return new LoginViewModel(loginHelper, authManager, featureConfiguration, urlFactory, defaultDomainProvider, application, savedStateHandle);
  }
}
