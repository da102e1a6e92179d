/*
 * Creates AocIdentityAuthManager instances from an authenticator, a URL factory and a source of
 * UserComponent builders. The builder source is passed through as a Provider rather than resolved
 * in get(), so the manager decides when and how often to request a builder. create() captures the
 * three providers, and get() resolves the other two before forwarding everything to newInstance.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc;

import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;
import com.calvelio.oneclick.core.runtime.hilt.UserComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocIdentityAuthManager_Factory implements Factory<AocIdentityAuthManager> {
  private final Provider<UserComponent.Builder> userComponentProvider;

  private final Provider<AocIdentityAuthenticator> authenticatorProvider;

  private final Provider<AocUrlFactory> urlFactoryProvider;

  public AocIdentityAuthManager_Factory(Provider<UserComponent.Builder> userComponentProvider,
      Provider<AocIdentityAuthenticator> authenticatorProvider,
      Provider<AocUrlFactory> urlFactoryProvider) {
    this.userComponentProvider = userComponentProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.urlFactoryProvider = urlFactoryProvider;
  }

  @Override
  public AocIdentityAuthManager get() {
    // userComponentProvider is passed on without being called, so no builder is created until the
    // manager asks for one.
    return newInstance(userComponentProvider, authenticatorProvider.get(), urlFactoryProvider.get());
  }

  public static AocIdentityAuthManager_Factory create(
      Provider<UserComponent.Builder> userComponentProvider,
      Provider<AocIdentityAuthenticator> authenticatorProvider,
      Provider<AocUrlFactory> urlFactoryProvider) {
    return new AocIdentityAuthManager_Factory(userComponentProvider, authenticatorProvider, urlFactoryProvider);
  }

  public static AocIdentityAuthManager newInstance(
      Provider<UserComponent.Builder> userComponentProvider,
      AocIdentityAuthenticator authenticator, AocUrlFactory urlFactory) {
    return new AocIdentityAuthManager(userComponentProvider, authenticator, urlFactory);
  }
}
