/*
 * Dagger module that supplies the app link parser, built around the injected AOC URL factory, to
 * dependency injection.
 */
package com.calvelio.oneclick.common.aoc.hilt

import com.calvelio.oneclick.common.aoc.AocAppLinkParser
import com.calvelio.oneclick.core.runtime.authentication.model.AocUrlFactory

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

// Dependency Injection helper
@Module
object AocModule {
    /**
     * Singleton scope shares one parser per component; the parser keeps no state besides the
     * factory.
     */
    @Provides
    @Singleton
    fun provideAocAppLinkParser(urlFactory: AocUrlFactory) = AocAppLinkParser(urlFactory)
}
