/*
 * Entry point for getting the UserSession from a built UserComponent outside constructor
 * injection.
 */
package com.calvelio.oneclick.core.runtime.hilt

import com.calvelio.oneclick.core.runtime.user.UserSession
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(UserComponent::class)
interface UserComponentEntryPoint {

    fun userSession(): UserSession
}
