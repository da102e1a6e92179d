package com.calvelio.oneclick.core.runtime.authentication.aoc

interface AocDefaultDomainProvider {

    /**
     * Suspends, so callers need a coroutine to get the domain.
     */
    suspend fun provideDefaultDomain(): String
}
