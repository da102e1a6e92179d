/*
 * Supplies AocAppLinkParser objects through AocModule's provider method rather than the parser's
 * constructor. get() resolves an AocUrlFactory and passes it to provideAocAppLinkParser, which
 * asks the module's INSTANCE to build the parser.
 */
package com.calvelio.oneclick.common.aoc.hilt;

import com.calvelio.oneclick.common.aoc.AocAppLinkParser;
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AocModule_ProvideAocAppLinkParserFactory implements Factory<AocAppLinkParser> {
  private final Provider<AocUrlFactory> urlFactoryProvider;

  public AocModule_ProvideAocAppLinkParserFactory(Provider<AocUrlFactory> urlFactoryProvider) {
    this.urlFactoryProvider = urlFactoryProvider;
  }

  @Override
  public AocAppLinkParser get() {
    return provideAocAppLinkParser(urlFactoryProvider.get());
  }

  public static AocModule_ProvideAocAppLinkParserFactory create(
      Provider<AocUrlFactory> urlFactoryProvider) {
    return new AocModule_ProvideAocAppLinkParserFactory(urlFactoryProvider);
  }

  public static AocAppLinkParser provideAocAppLinkParser(AocUrlFactory urlFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // parser fails here instead of reaching the code that injects it.
    return Preconditions.checkNotNullFromProvides(AocModule.INSTANCE.provideAocAppLinkParser(urlFactory));
  }
}
