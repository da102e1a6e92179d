/*
 * Declares composition locals for the authentication manager and the user session, plus wrapper
 * composables that supply them to a content lambda. Reading either local with no provider above it
 * calls error, which throws IllegalStateException with the given message.
 */
package com.calvelio.oneclick.common.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.user.UserSession

/**
 * Created with compositionLocalOf, so when a different manager instance is provided, only the
 * composables that read it are recomposed.
 */
val LocalAuthenticationManagerProvider: ProvidableCompositionLocal<AocAuthenticationManager> =
    compositionLocalOf { error("No AuthenticationManager provided") }

val LocalUserSessionProvider: ProvidableCompositionLocal<UserSession> =
    compositionLocalOf { error("No UserSession provided") }

/**
 * A Composable function that provides a CompositionLocal for the [AocAuthenticationManager].
 */
@Composable
fun ProvideAuthenticationManager(authenticationManager: AocAuthenticationManager, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAuthenticationManagerProvider provides authenticationManager, content = content)
}

/**
 * A Composable function that provides a CompositionLocal for the [UserSession].
 */
@Composable
fun ProvideUserSession(userSession: UserSession, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalUserSessionProvider provides userSession, content = content)
}
