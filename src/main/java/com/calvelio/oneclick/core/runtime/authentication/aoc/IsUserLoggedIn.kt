/*
 * Treats the user as logged in when the runtime flag is set or credentials exist.
 */
package com.calvelio.oneclick.core.runtime.authentication.aoc

import com.calvelio.oneclick.core.runtime.authentication.aoc.model.AocCredentials

fun isUserLoggedIn(runtimeValue: Boolean, stateCredentials: AocCredentials?): Boolean {
    return runtimeValue || stateCredentials != null
}
