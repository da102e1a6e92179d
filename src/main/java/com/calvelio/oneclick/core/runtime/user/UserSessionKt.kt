/*
 * Gives a reified shortcut for looking up a session repository by type argument instead of by
 * KClass.
 */
package com.calvelio.oneclick.core.runtime.user

/**
 * Yields null when the session holds no repository of type T.
 */
inline fun <reified T : Any> UserSession.getRepository(): T? = getRepository(T::class) as T?
