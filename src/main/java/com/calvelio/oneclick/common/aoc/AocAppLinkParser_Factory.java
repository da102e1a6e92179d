/*
 * Builds AocAppLinkParser objects for the dependency graph. The constructor only stores the
 * AocUrlFactory provider, and each get() call pulls a url factory from it and passes it to
 * newInstance, which calls the parser's constructor.
 */
package com.calvelio.oneclick.common.aoc;

import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AocAppLinkParser_Factory implements Factory<AocAppLinkParser> {
  private final Provider<AocUrlFactory> urlFactoryProvider;

  public AocAppLinkParser_Factory(Provider<AocUrlFactory> urlFactoryProvider) {
    this.urlFactoryProvider = urlFactoryProvider;
  }

  @Override
  public AocAppLinkParser get() {
    return newInstance(urlFactoryProvider.get());
  }

  public static AocAppLinkParser_Factory create(Provider<AocUrlFactory> urlFactoryProvider) {
    return new AocAppLinkParser_Factory(urlFactoryProvider);
  }

  public static AocAppLinkParser newInstance(AocUrlFactory urlFactory) {
    return new AocAppLinkParser(urlFactory);
  }
}
