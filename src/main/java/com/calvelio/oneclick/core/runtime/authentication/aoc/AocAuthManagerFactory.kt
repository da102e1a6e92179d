/*
 * Builds a new AocAuthenticationManager each time create is called.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

interface AocAuthManagerFactory {
    fun create(): AocAuthenticationManager
}
