/*
 * Reified shortcut that looks up settings by type and casts the result to T.
 */
@file:JvmName("SettingsProviderKt")

package com.calvelio.oneclick.core.runtime.settings

inline fun <reified T : Any> SettingsProvider.getSettings(): T {
    return getSettings(T::class) as T
}
