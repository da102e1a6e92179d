/*
 * Builds a UserStoreNetwork from a UserApi and a TokenProvider, each drawn from its own injected
 * provider. The constructor only stores the providers and resolves nothing; get() resolves both
 * and forwards them to newInstance.
 */
package com.calvelio.oneclick.core.datasource.user.network;

import com.calvelio.oneclick.core.datasource.common.network.api.auth.TokenProvider;
import com.calvelio.oneclick.core.datasource.user.network.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStoreNetwork_Factory implements Factory<UserStoreNetwork> {
  private final Provider<UserApi> apiProvider;

  private final Provider<TokenProvider> tokenProvider;

  public UserStoreNetwork_Factory(Provider<UserApi> apiProvider,
      Provider<TokenProvider> tokenProvider) {
    this.apiProvider = apiProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public UserStoreNetwork get() {
    // Java evaluates arguments left to right, so the UserApi is obtained before the TokenProvider
    // on each call.
    return newInstance(apiProvider.get(), tokenProvider.get());
  }

  public static UserStoreNetwork_Factory create(Provider<UserApi> apiProvider,
      Provider<TokenProvider> tokenProvider) {
    return new UserStoreNetwork_Factory(apiProvider, tokenProvider);
  }

  public static UserStoreNetwork newInstance(UserApi api, TokenProvider tokenProvider) {
    return new UserStoreNetwork(api, tokenProvider);
  }
}
