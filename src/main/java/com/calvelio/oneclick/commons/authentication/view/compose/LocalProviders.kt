package com.calvelio.oneclick.commons.authentication.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.calvelio.oneclick.core.runtime.authentication.aoc.AocAuthenticationManager
import com.calvelio.oneclick.core.runtime.user.UserSession

/**
 * A [CompositionLocal] providing access to the [AocAuthenticationManager] instance.
 *
 * Throws if read where no instance has been provided.
 */
val LocalAuthenticationManagerProvider: ProvidableCompositionLocal<AocAuthenticationManager> =
    compositionLocalOf { throw IllegalStateException("No AuthenticationManager provided") }

/**
 * A [CompositionLocal] providing access to the [UserSession] instance.
 *
 * Throws if read where no session has been provided.
 */
val LocalUserSessionProvider: ProvidableCompositionLocal<UserSession> =
    compositionLocalOf { throw IllegalStateException("No UserSession provided") }

/**
 * A [CompositionLocalProvider] that makes an [AocAuthenticationManager] instance available to its child composables.
 *
 * This composable wraps its content and provides the given [authenticationManager] to any descendant
 * composables that need to access it using the [LocalAuthenticationManagerProvider].
 *
 * @param authenticationManager The [AocAuthenticationManager] instance to be provided.
 * @param content The composable content that will have access to the provided [authenticationManager].
 */
@Composable
fun ProvideAuthenticationManager(
    authenticationManager: AocAuthenticationManager,
    content: @Composable () -> Unit,
) {
    // A descendant that reads LocalAuthenticationManagerProvider outside any such scope gets the
    // default, which throws. A nested call overrides the outer value for its own content only.
    // Because this is a compositionLocalOf, providing a different instance recomposes only the
    // composables that read it.
    CompositionLocalProvider(LocalAuthenticationManagerProvider provides authenticationManager, content = content)
}

/**
 * A [CompositionLocalProvider] that makes a [UserSession] instance available to its child composables.
 *
 * This composable wraps its content and provides the given [userSession] to any descendant
 * composables that need to access it using the [LocalUserSessionProvider].
 *
 * @param userSession The [UserSession] instance to be provided to the composition.
 * @param content The composable content that will have access to the provided [userSession].
 */
@Composable
fun ProvideUserSession(
    userSession: UserSession,
    content: @Composable () -> Unit,
) {
    // Same rules for sessions: reading LocalUserSessionProvider with no enclosing
    // ProvideUserSession throws, and providing a new session recomposes only its readers.
    CompositionLocalProvider(LocalUserSessionProvider provides userSession, content = content)
}
